/*
 * Declares an empty interface with no methods to implement.
 */
package com.bellarel.interfaces;

public interface DialogConfirmCustomView {
	
}
