package com.bellarel.models;

/**
 * Login request and reply; the token and messageId come with the CoreModel fields.
 */
public class LoginModel extends CoreModel {

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
