/*
 * Extends PushCore with one int, defaultVal, which starts at 0 until it is set.
 */
package com.bellarel.models.push;

public class PushLocation extends PushCore{
	private int defaultVal = 0;


	public int getDefaultVal() {
		return defaultVal;
	}

	public void setDefaultVal(int defaultVal) {
		this.defaultVal = defaultVal;
	}
}
