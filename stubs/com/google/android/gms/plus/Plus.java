// Stand-in for Google+ sign-in's entry point.
package com.google.android.gms.plus;

public final class Plus {

	public static final Account AccountApi = new Account();
}
