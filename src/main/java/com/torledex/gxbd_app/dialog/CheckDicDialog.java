/*
 * Builds a dictionary dialog whose constructor inflates the layout, shows the word and wires the
 * close button to dismiss; the explanation view is handed to the caller to fill.
 */
package com.torledex.gxbd_app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torledex.gxbd_app.R;

/**
 * Dictionary result: the looked-up word and its explanation (set through getContent_tv()).
 */
public class CheckDicDialog extends Dialog {

    private TextView content_tv;

    public CheckDicDialog(Context context, String word) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_check_dic);
        TextView wordTv = findViewById(R.id.word_tv);
        wordTv.setText(word);
        // Kept in a field because the constructor only knows the word; the explanation arrives
        // later and is written into this view.
        content_tv = findViewById(R.id.content_tv);
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public TextView getContent_tv() {
        return content_tv;
    }
}
