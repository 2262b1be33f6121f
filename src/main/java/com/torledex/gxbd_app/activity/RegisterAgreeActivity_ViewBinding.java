/*
 * Looks up the agreement screen's views in the given root and assigns them to
 * RegisterAgreeActivity's fields. It keeps the agree button in view7f080047 so unbind() can later
 * detach its listener. The layout must contain all four ids.
 */
package com.torledex.gxbd_app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

/**
 * Binds the title, top bar and bottom bar fields and sends agree-button clicks to the no-argument
 * onViewClicked(). DebouncingOnClickListener drops a click that arrives in the same frame as an
 * earlier one.
 */
public class RegisterAgreeActivity_ViewBinding implements Unbinder {
  private RegisterAgreeActivity target;

  private View view7f080047;

  public RegisterAgreeActivity_ViewBinding(RegisterAgreeActivity target) {
    // Searching the decor view needs the content view in place, which is why onCreate calls
    // ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAgreeActivity_ViewBinding(final RegisterAgreeActivity target, View source) {
    this.target = target;

    View view;
    // The agree button is looked up first; a missing id or a view that is not a Button throws
    // IllegalStateException before any other field is set.
    view = Utils.findRequiredView(source, R.id.agree_btn, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(view, R.id.agree_btn, "field 'agreeBtn'", Button.class);
    view7f080047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterAgreeActivity target = this.target;
    // unbind() may run only once; afterwards the fields are null and the button has no listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreeBtn = null;
    target.titleTv = null;
    target.topRl = null;
    target.bottomLl = null;

    view7f080047.setOnClickListener(null);
    view7f080047 = null;
  }
}
