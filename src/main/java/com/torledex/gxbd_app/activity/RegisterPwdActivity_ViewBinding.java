/*
 * Binds RegisterPwdActivity's three EditText fields and its register button from the given root,
 * and routes register-button clicks to the no-argument onViewClicked(), which validates the
 * inputs. unbind() reverses this: it nulls the four fields and detaches the listener kept in
 * view7f08014a.
 */
package com.torledex.gxbd_app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class RegisterPwdActivity_ViewBinding implements Unbinder {
  private RegisterPwdActivity target;

  private View view7f08014a;

  public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target) {
    // Searches the whole window, so the layout set in onCreate must hold all four ids.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPwdActivity_ViewBinding(final RegisterPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if its id is missing or has the wrong view type,
    // naming the field in the message.
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdRe = Utils.findRequiredViewAsType(source, R.id.et_pwd_re, "field 'etPwdRe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPwdActivity target = this.target;
    // Nulling target first makes any second unbind() throw instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;
    target.etPwd = null;
    target.etPwdRe = null;
    target.registerBtn = null;

    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
  }
}
