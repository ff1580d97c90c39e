// Stand-in for Facebook's access token: carries the signed-in user's id.
package com.facebook;

public class AccessToken {

	private String userId;

	public AccessToken(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
