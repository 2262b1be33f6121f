/*
 * Connects FindPwdOkActivity's annotated fields to views in its layout and routes clicks on the
 * register button to onViewClicked(). unbind() reverses this and may be called only once; a second
 * call throws IllegalStateException.
 */
package com.torledex.gxbd_app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class FindPwdOkActivity_ViewBinding implements Unbinder {
    private FindPwdOkActivity target;

    private View view2131231050;

    public FindPwdOkActivity_ViewBinding(FindPwdOkActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FindPwdOkActivity_ViewBinding(final FindPwdOkActivity target, View source) {
        this.target = target;

        View view;
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwdRe = Utils.findRequiredViewAsType(source, R.id.et_pwd_re, "field 'etPwdRe'", EditText.class);
        // The button is first looked up as a plain View so the same reference can be cast into the
        // field and also kept, so unbind() can remove its listener.
        view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
        view2131231050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FindPwdOkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPwd = null;
        target.etPwdRe = null;
        target.registerBtn = null;

        view2131231050.setOnClickListener(null);
        view2131231050 = null;
    }
}
