/*
 * Connects LoginActivity's annotated fields to views in its layout. It routes clicks from six of
 * them (the wx login text, the login button, the register and forgot-password texts, and the
 * agreement image and text) to onViewClicked(View), which tells them apart by id. The input fields
 * and the top layout are bound without listeners. unbind() clears every field and listener and may
 * be called only once.
 */
package com.torledex.gxbd_app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Each clickable view is also kept here, apart from the activity's field, so unbind() can
     * detach its listener after that field is nulled.
     */
    private View view2131231181;
    private View view2131230976;
    private View view2131231051;
    private View view2131230909;
    private View view2131230793;
    private View view2131230794;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the search root, so every bound id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and method when the id is missing,
        // so a renamed layout id must be matched here.
        view = Utils.findRequiredView(source, R.id.wx_login_tv, "field 'wxLoginTv' and method 'onViewClicked'");
        target.wxLoginTv = Utils.castView(view, R.id.wx_login_tv, "field 'wxLoginTv'", TextView.class);
        view2131231181 = view;
        // DebouncingOnClickListener ignores a click that arrives in the same frame as an earlier
        // one, across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the switch in onViewClicked can pick the
                // branch.
                target.onViewClicked(p0);
            }
        });
        // Views that only need a field use findRequiredViewAsType, which finds and casts in one
        // step.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        view2131230976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onViewClicked'");
        target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
        view2131231051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forgetPwdTv' and method 'onViewClicked'");
        target.forgetPwdTv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
        view2131230909 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // topRl has no click handler and is only assigned to its field.
        target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.agree_img, "field 'agreeImg' and method 'onViewClicked'");
        target.agreeImg = Utils.castView(view, R.id.agree_img, "field 'agreeImg'", ImageView.class);
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree_tv, "field 'agreeTv' and method 'onViewClicked'");
        target.agreeTv = Utils.castView(view, R.id.agree_tv, "field 'agreeTv'", TextView.class);
        view2131230794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind() throws here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.wxLoginTv = null;
        target.etMobile = null;
        target.etPwd = null;
        target.loginBtn = null;
        target.registerTv = null;
        target.forgetPwdTv = null;
        target.topRl = null;
        target.agreeImg = null;
        target.agreeTv = null;

        // The listeners are removed because each anonymous listener captures the activity, and the
        // views would otherwise keep holding it.
        view2131231181.setOnClickListener(null);
        view2131231181 = null;
        view2131230976.setOnClickListener(null);
        view2131230976 = null;
        view2131231051.setOnClickListener(null);
        view2131231051 = null;
        view2131230909.setOnClickListener(null);
        view2131230909 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
        view2131230794.setOnClickListener(null);
        view2131230794 = null;
    }
}
