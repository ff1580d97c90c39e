/*
 * Callbacks reporting, through a flag, whether the user photo or cover changed.
 */
package com.bellarel.interfaces;

public interface IChangePhotoAndCover {
	public void onChangeUserPhoto(boolean isChanged);

	public void onChangeUserCover(boolean isChanged);
}
