package com.bellarel.dialogs;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zennovex.mobilechannel.R;

/**
 * Dialog with a title, a custom content view and OK / cancel buttons. Cancel closes it; clicks on
 * both buttons go to the listener set with setOnClickListener, which closes it after OK when it is
 * done.
 */
public class ConfirmDialog extends AppCompatDialog implements View.OnClickListener {

	private View.OnClickListener onClickListener;

	public ConfirmDialog(Activity activity, String title, View contentView) {
		this(activity, title, contentView, R.string.button_text_ok, R.string.button_cancel);
	}

	public ConfirmDialog(Activity activity, String title, View contentView, int okTextResourceId, int cancelTextResourceId) {
		super(activity);
		setTitle(title);
		setContentView(R.layout.dialog_confirm);
		((FrameLayout) findViewById(R.id.frameLayoutDialogConfirmContent)).addView(contentView);
		Button buttonOK = (Button) findViewById(R.id.buttonDialogConfirmOK);
		buttonOK.setText(okTextResourceId);
		buttonOK.setOnClickListener(this);
		Button buttonCancel = (Button) findViewById(R.id.buttonDialogConfirmCancel);
		buttonCancel.setText(cancelTextResourceId);
		buttonCancel.setOnClickListener(this);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonDialogConfirmCancel) {
			dismiss();
		}
		if (onClickListener != null) {
			onClickListener.onClick(view);
		}
	}
}
