/*
 * Binds the settings screen's views to fields of a SysSettingActivity and sends clicks on six of
 * them to its single onViewClicked method, which tells them apart by the view passed in. The
 * constructor looks up each id under a root view, casts it to the field's type and stores it on
 * the activity. Views that carry a click handler are also kept in this object's own fields. unbind
 * reverses this by clearing the activity's fields and those listeners, and it can succeed only
 * once per binding.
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

public class SysSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private SysSettingActivity target;

  /**
   * These six fields exist only so unbind can detach the listener set on each clickable view; the
   * activity's own fields are nulled separately.
   */
  private View logoutBtnView;
  private View checkVersionRlView;
  private View aboutUsRlView;
  private View zhuXiaoRlView;
  private View yszcRlView;
  private View yhfwxyRlView;

  /**
   * Uses the window's decor view as the lookup root, so every id must be present in the content
   * set before binding.
   */
  public SysSettingActivity_ViewBinding(SysSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysSettingActivity_ViewBinding(final SysSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method in this description when
    // the id is missing, so a layout without the logout button stops binding here.
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onViewClicked'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    logoutBtnView = view;
    // A click that arrives in the same frame as an earlier one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a handler are found and cast in one step and are not kept here, since unbind
    // has no listener to remove from them.
    target.versonTv = Utils.findRequiredViewAsType(source, R.id.verson_tv, "field 'versonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_version_rl, "field 'checkVersionRl' and method 'onViewClicked'");
    target.checkVersionRl = Utils.castView(view, R.id.check_version_rl, "field 'checkVersionRl'", RelativeLayout.class);
    checkVersionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_rl, "field 'aboutUsRl' and method 'onViewClicked'");
    target.aboutUsRl = Utils.castView(view, R.id.about_us_rl, "field 'aboutUsRl'", RelativeLayout.class);
    aboutUsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.zhu_xiao_rl, "field 'zhuXiaoRl' and method 'onViewClicked'");
    target.zhuXiaoRl = Utils.castView(view, R.id.zhu_xiao_rl, "field 'zhuXiaoRl'", RelativeLayout.class);
    zhuXiaoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yszc_rl, "field 'yszcRl' and method 'onViewClicked'");
    target.yszcRl = Utils.castView(view, R.id.yszc_rl, "field 'yszcRl'", RelativeLayout.class);
    yszcRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhfwxy_rl, "field 'yhfwxyRl' and method 'onViewClicked'");
    target.yhfwxyRl = Utils.castView(view, R.id.yhfwxy_rl, "field 'yhfwxyRl'", RelativeLayout.class);
    yhfwxyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qxLl = Utils.findRequiredViewAsType(source, R.id.qx_ll, "field 'qxLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SysSettingActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled just below on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutBtn = null;
    target.versonTv = null;
    target.checkVersionRl = null;
    target.aboutUsRl = null;
    target.topRl = null;
    target.zhuXiaoRl = null;
    target.yszcRl = null;
    target.yhfwxyRl = null;
    target.qxLl = null;

    // Removing each listener drops the anonymous handler, which holds the activity through the
    // final target parameter, so the view no longer refers back to it.
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    checkVersionRlView.setOnClickListener(null);
    checkVersionRlView = null;
    aboutUsRlView.setOnClickListener(null);
    aboutUsRlView = null;
    zhuXiaoRlView.setOnClickListener(null);
    zhuXiaoRlView = null;
    yszcRlView.setOnClickListener(null);
    yszcRlView = null;
    yhfwxyRlView.setOnClickListener(null);
    yhfwxyRlView = null;
  }
}
