/*
 * Single callback asking an implementer to refresh a header.
 */
package com.bellarel.interfaces;

public interface ISlidemenuHeaderUpdateListener {
	
	public void updateHeader();
	
}
