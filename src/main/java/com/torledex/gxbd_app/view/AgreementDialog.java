/*
 * Builds the shared consent layout with the agreement title and text. The OK button closes the
 * dialog and then runs the callback set through setTextCallback, while cancel only closes it. The
 * callback field is read at click time, so it may be set after construction as long as that
 * happens before the user taps.
 */
package com.torledex.gxbd_app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torledex.gxbd_app.R;

/**
 * Asks the user to accept the agreements; accepting calls the TextCallback, either button
 * closes the dialog.
 */
public class AgreementDialog extends Dialog {

    private TextCallback textCallback;

    public AgreementDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_consent);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.core_agreement_title);
        ((TextView) findViewById(R.id.dialog_content)).setText(R.string.core_agreement_content);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback set, accepting only closes the dialog, the same as cancel.
                if (textCallback != null) {
                    textCallback.onListen();
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    /** Called when the user accepts. */
    public interface TextCallback {
        void onListen();
    }
}
