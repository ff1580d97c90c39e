// Stand-in for Facebook's login manager: the stand-in keeps no Facebook session; a login hands the registered callback a user id made on the device.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (callback != null) {
			callback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString())));
		}
	}

	// No session is opened by the stand-in, so there is none to end.
	public void logOut() {
	}
}
