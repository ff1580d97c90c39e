/*
 * Gives the hosting activity a spinning ProgressDialog with no fixed end, which stays until the
 * fragment is dismissed.
 */
package com.bellarel.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.bellarel.base.BaseDialogFragment;

/**
 * Indeterminate progress dialog shown while a task runs.
 */
public class LoadingDialog extends BaseDialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		return dialog;
	}
}
