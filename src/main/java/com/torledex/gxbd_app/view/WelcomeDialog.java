package com.torledex.gxbd_app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torledex.gxbd_app.R;

/**
 * First-launch consent dialog (terms and privacy policy) with agree and disagree buttons; the
 * caller's listener gets both clicks and tells them apart with getBtn_ok()/getBtn_cancel().
 */
public class WelcomeDialog extends Dialog {

    private View btn_ok;
    private View btn_cancel;

    public WelcomeDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_consent);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.core_welcome_title);
        ((TextView) findViewById(R.id.dialog_content)).setText(R.string.core_welcome_content);
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel = findViewById(R.id.btn_cancel);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        btn_ok.setOnClickListener(listener);
        btn_cancel.setOnClickListener(listener);
    }

    public View getBtn_ok() {
        return btn_ok;
    }

    public View getBtn_cancel() {
        return btn_cancel;
    }
}
