package com.android.vending.billing;

import android.content.Context;

/**
 * Stand-in for the store's billing: no purchase is paid unless a test calls setPaid.
 */
public final class Billing {
	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static boolean purchase(Context context, int id) {
		System.out.println("Billing.purchase(" + id + ") paid=" + paid);
		return paid;
	}
}
