/*
 * Gives each push kind a fixed code string. TYPE is a single shared key string, kept separate from
 * the per-constant codes.
 */
package com.bellarel.models.push;

public enum PushEnum {
	LOCATION_PULL("2001"),
	LOCATION_REMOVE("2002"),
	CATEGORY_ADD("2003"),
	CATEGORY_REMOVE("2004"),
	CATEGORY_UPDATE("2005"),
	UPDATE_USER_CASH("2006"),
	POST("2007"),
	MESSAGE("2008");

	public static final String TYPE = "type";
	private String type;

	PushEnum(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

}
