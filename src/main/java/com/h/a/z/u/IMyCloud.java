package com.h.a.z.u;

/**
 * Types of the game's cloud: the listeners its requests answer and the values they carry.
 */
public interface IMyCloud {
	interface OnDataLoadedListener {
		void onSuccess(String data);

		void onFailure(String message);
	}

	interface OnVerifiedListener {
		void onVerified(boolean isDone);
	}

	interface OnSubmitListener {
		void onResult(SUBMIT_RESULT result);
	}

	enum SUBMIT_RESULT {
		SUCCESS, DUPLICATE, FAILURE
	}

	enum LANG_CODE {
		en
	}

	enum CONTACT_TYPE {
		QUESTION, BUG, SUGGESTION;

		/**
		 * Maps the number the native game sends; any other number throws.
		 */
		public static CONTACT_TYPE valueOf(int type) {
			// Ordinals map to numbers: 0 is QUESTION, 1 is BUG, 2 is SUGGESTION. Reordering the
			// constants changes what each number means.
			if (type < 0 || type >= values().length) {
				throw new IllegalArgumentException("No CONTACT_TYPE for " + type);
			}
			return values()[type];
		}
	}
}
