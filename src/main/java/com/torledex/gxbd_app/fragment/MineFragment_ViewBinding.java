/*
 * Connects the views of a MineFragment layout to the fragment's fields and sends taps on its
 * user-info row and four menu entries to onViewClicked(View). The constructor resolves each id in
 * the source view, assigns the typed view to the fragment and keeps the five clickable ones in
 * private fields. unbind() reverses this once: it nulls the fragment's eleven view fields, removes
 * the five listeners and drops its own references.
 */
package com.torledex.gxbd_app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private MineFragment target;

  /**
   * Clickable views are held here only so unbind() can detach their listeners.
   */
  private View userinfoRlView;
  private View monthCardView;
  private View receiptInfoView;
  private View feedbackView;
  private View sysSettingView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Display-only views are looked up and cast in one call; a missing id or a wrong type throws
    // IllegalStateException naming the field.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
    // Clickable views are found first and cast separately because the same view is needed for the
    // field, the listener and the private reference kept for unbind().
    view = Utils.findRequiredView(source, R.id.userinfo_rl, "field 'userinfoRl' and method 'onViewClicked'");
    target.userinfoRl = Utils.castView(view, R.id.userinfo_rl, "field 'userinfoRl'", RelativeLayout.class);
    userinfoRlView = view;
    // All five listeners forward to onViewClicked, which picks the activity from p0's id. A new
    // clickable view therefore needs both a case there and a binding here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userTypeTv = Utils.findRequiredViewAsType(source, R.id.user_type_tv, "field 'userTypeTv'", TextView.class);
    target.authStatusTv = Utils.findRequiredViewAsType(source, R.id.auth_status_tv, "field 'authStatusTv'", TextView.class);
    target.searchDateTv = Utils.findRequiredViewAsType(source, R.id.search_date_tv, "field 'searchDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.month_card_tv, "field 'monthCardTv' and method 'onViewClicked'");
    target.monthCardTv = Utils.castView(view, R.id.month_card_tv, "field 'monthCardTv'", TextView.class);
    monthCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receipt_info_tv, "field 'receiptInfoTv' and method 'onViewClicked'");
    target.receiptInfoTv = Utils.castView(view, R.id.receipt_info_tv, "field 'receiptInfoTv'", TextView.class);
    receiptInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv' and method 'onViewClicked'");
    target.feedbackTv = Utils.castView(view, R.id.feedback_tv, "field 'feedbackTv'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_setting_tv, "field 'sysSettingTv' and method 'onViewClicked'");
    target.sysSettingTv = Utils.castView(view, R.id.sys_setting_tv, "field 'sysSettingTv'", TextView.class);
    sysSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A repeated unbind() fails here, before it touches fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.nameTv = null;
    target.unitTv = null;
    target.userinfoRl = null;
    target.userTypeTv = null;
    target.authStatusTv = null;
    target.searchDateTv = null;
    target.monthCardTv = null;
    target.receiptInfoTv = null;
    target.feedbackTv = null;
    target.sysSettingTv = null;

    // Clearing the listeners removes the anonymous classes' hold on the fragment once its views
    // are released.
    userinfoRlView.setOnClickListener(null);
    userinfoRlView = null;
    monthCardView.setOnClickListener(null);
    monthCardView = null;
    receiptInfoView.setOnClickListener(null);
    receiptInfoView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    sysSettingView.setOnClickListener(null);
    sysSettingView = null;
  }
}
