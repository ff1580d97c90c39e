// Stand-in for Facebook's login callback.
package com.facebook;

public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);
}
