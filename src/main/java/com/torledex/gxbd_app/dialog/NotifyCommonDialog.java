/*
 * Shares one confirm dialog app-wide: showLoading replaces any open dialog with a new one on the
 * given context, and the callback set through setDialogCallback lasts across shows. Cancel closes
 * the dialog; OK only runs the callback and leaves it open unless the callback calls
 * dimissLoading.
 */
package com.torledex.gxbd_app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torledex.gxbd_app.R;

/**
 * One shared confirm dialog: a message, an OK button that calls the current DialogOk, and a
 * cancel button that closes it.
 */
public class NotifyCommonDialog {

    private static NotifyCommonDialog instance;
    private Dialog dialog;
    private DialogOk dialogCallback;

    public static NotifyCommonDialog getInstance() {
        if (instance == null) {
            instance = new NotifyCommonDialog();
        }
        return instance;
    }

    /** Shows message with an OK button labelled okText. */
    public void showLoading(Context context, String message, String okText) {
        // Closing the previous dialog first means two calls in a row leave one dialog on screen,
        // not two stacked.
        dimissLoading();
        dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.notify_dialog);
        TextView title = dialog.findViewById(R.id.title);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        title.setText(message);
        btnOk.setText(okText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a callback set after showLoading still applies; with none
                // set, OK does nothing.
                if (dialogCallback != null) {
                    dialogCallback.onListen();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissLoading();
            }
        });
        dialog.show();
    }

    public void setDialogCallback(DialogOk callback) {
        this.dialogCallback = callback;
    }

    public void dimissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a later call finds nothing to dismiss and the
        // singleton stops holding the old dialog and its context.
        dialog = null;
    }

    /** Called when OK is pressed. */
    public interface DialogOk {
        void onListen();
    }
}
