package com.h.a.z.u;

public class SOMaster {
	/**
	 * Calls the public method methodName of target by reflection and returns its result.
	 */
	public static Object a(Object target, String methodName, Class<?>[] paramTypes, Object[] args)
			throws Exception {
		// getMethod finds public methods only, inherited ones included. An exception thrown inside
		// the method comes back wrapped in InvocationTargetException.
		return target.getClass().getMethod(methodName, paramTypes).invoke(target, args);
	}
}
