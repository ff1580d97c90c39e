// Stand-in for Google Play services' instance id: the token is a random UUID made once per sender and scope and kept in preferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

	private SharedPreferences preferences;

	private InstanceID(Context context) {
		preferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context);
	}

	public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
		String key = authorizedEntity + "/" + scope;
		String token = preferences.getString(key, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			preferences.edit().putString(key, token).commit();
		}
		return token;
	}
}
