/*
 * Only the inflation constructor exists; it replaces any typeface from the XML attributes with the
 * medium one held by the application instance.
 */
package com.torledex.gxbd_app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torledex.gxbd_app.MyApplication;

/**
 * TextView in the app's title font.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
    }
}
