/*
 * Two-method callback, one for a cancelled dialog and one for an approved one.
 */
package com.bellarel.interfaces;

public interface DialogConfirmOnCancelListener {
	
	public void onCancelled();
	public void onApproved();
	
}
