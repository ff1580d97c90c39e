/*
 * Shows an alert dialog with a custom title view and a message chosen from string resources by a
 * numeric message code. The code travels through the fragment arguments under "messageId", so
 * onCreateDialog reads it back even when the framework rebuilt the dialog with the no-argument
 * constructor. getMessageById turns the code into text and falls back to a default message for any
 * code it does not list.
 */
package com.bellarel.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bellarel.base.BaseDialogFragment;
import com.bellarel.enums.MessagesEnum;
import com.zennovex.mobilechannel.R;

/**
 * Info dialog which appear to inform user about different situations
 */
public class InformativeDialog extends BaseDialogFragment {
    private TextView textView;
    /**
     * Set by the constructors, which also put it into the fragment arguments.
     */
    private int messageId;

    /**
     * Used by the framework to recreate the dialog; the message comes back from the arguments.
     */
    public InformativeDialog() {
    }

    /**
     * Entry point
     *
     * @param messageId message code
     */
    public InformativeDialog(int messageId) {
        // Setting the field alone would not be enough, because onCreateDialog overwrites it from
        // the arguments bundle stored just below.
        this.messageId = messageId;
        Bundle arguments = new Bundle();
        arguments.putInt("messageId", messageId);
        setArguments(arguments);
    }

    /**
     * Entry point
     *
     * @param messageId message code
     * @param code additional code, not used
     */
    public InformativeDialog(int messageId, int code) {
        // The second code is dropped; delegating keeps the arguments setup in one place.
        this(messageId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires arguments stored by the one-argument constructor. Reading from them rather than
        // from the field is what lets a recreated dialog show the same message.
        messageId = getArguments().getInt("messageId");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_informative, null);

        // show message
        textView = (TextView) dialoglayout.findViewById(R.id.textViewInformativeMessage);
        // The message view must exist in dialog_informative, or the cast result is null and
        // setText fails.
        textView.setText(getMessageById(messageId));
        builder.setView(dialoglayout);


        // set title
        View view = inflater.inflate(R.layout.dialog_informative_title, null);
        builder.setCustomTitle(view);

        builder.setTitle(getResources().getString(R.string.title_dialog_info));

        return builder.create();
    }


    /**
     * Takes an Integer so each branch can compare with equals against the codes. Several codes
     * share one text: all three server error codes give message_server_error, and
     * APP_SIGNATURE_ERROR gives the missing-data text. Any code not listed, for example
     * TOKEN_ERROR's code, falls through to message_default.
     */
    private String getMessageById(Integer messageId) {
        String message;
        if (messageId.equals(MessagesEnum.SERVER_CONNECTION_PROBLEM.getCode())) {
            message = getResources().getString(R.string.message_server_connection_problem);
        } else if (messageId.equals(MessagesEnum.NO_INTERNET_CONNECTION.getCode())) {
            message = getResources().getString(R.string.message_internet_connection_problem);
        } else if (messageId.equals(MessagesEnum.NO_NETWORK_CONNECTION.getCode())) {
            message = getResources().getString(R.string.message_network_connection_problem);
        } else if (messageId.equals(MessagesEnum.SERVER_ERROR_1.getCode())) {
            message = getResources().getString(R.string.message_server_error);
        } else if (messageId.equals(MessagesEnum.SERVER_ERROR_2.getCode())) {
            message = getResources().getString(R.string.message_server_error);
        } else if (messageId.equals(MessagesEnum.SERVER_ERROR_3.getCode())) {
            message = getResources().getString(R.string.message_server_error);
        } else if (messageId.equals(MessagesEnum.EXCEPTION_ERROR.getCode())) {
            message = getResources().getString(R.string.message_exception);
        } else if (messageId.equals(MessagesEnum.APP_SIGNATURE_ERROR.getCode())) {
            message = getResources().getString(R.string.message_missing_data);
        } else if (messageId.equals(MessagesEnum.EMPTY_EMAIL.getCode())) {
            message = getResources().getString(R.string.message_missing_data_email);
        } else {
            message = getResources().getString(R.string.message_default);
        }

        return message;
    }

}
