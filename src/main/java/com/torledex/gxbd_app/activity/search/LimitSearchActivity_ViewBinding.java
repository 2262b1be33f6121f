/*
 * Connects LimitSearchActivity's search button, key field, expandable list and check box to its
 * fields, and routes clicks on the two clickable views. The search button calls
 * onViewClicked(View), and the check box calls the no-argument onViewClicked(). unbind clears the
 * fields and listeners once, and a second call throws IllegalStateException.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class LimitSearchActivity_ViewBinding implements Unbinder {
  private LimitSearchActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view2131231079;

  private View view2131230826;

  public LimitSearchActivity_ViewBinding(LimitSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LimitSearchActivity_ViewBinding(final LimitSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.cb, "field 'cb' and method 'onViewClicked'");
    target.cb = Utils.castView(view, R.id.cb, "field 'cb'", CheckBox.class);
    view2131230826 = view;
    // The check box calls the no-argument overload, which runs the select-all handler rather than
    // the search handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LimitSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.etKey = null;
    target.lv = null;
    target.cb = null;

    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
  }
}
