/*
 * Binds ReceiptActivity's views from the layout into its fields and routes clicks on three of them
 * to the activity's onViewClicked, then undoes all of it in unbind. The constructor resolves every
 * view id against a source view and casts each one to the field's widget type. It keeps the three
 * clickable views in its own fields so that unbind can still detach their listeners after the
 * activity's references are gone. It must be constructed after the content view is set, and unbind
 * may run only once.
 */
package com.torledex.gxbd_app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ReceiptActivity target;

  /**
   * The three *ClickView fields keep the views that got listeners. unbind nulls the activity's
   * fields before it detaches the listeners, so it needs its own references to reach them.
   */
  private View typeTvClickView;

  private View fpttTvClickView;

  private View okBtnClickView;

  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup must find its id in source. The quoted text names the field in the error thrown
    // when the view is missing or has another type.
    target.typeLl = Utils.findRequiredViewAsType(source, R.id.type_ll, "field 'typeLl'", LinearLayout.class);
    target.typeRightImg = Utils.findRequiredViewAsType(source, R.id.type_right_img, "field 'typeRightImg'", ImageView.class);
    // Clickable views are found untyped first so the same View can be kept for the listener and
    // then cast for the field. The description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onViewClicked'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    typeTvClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been handed
    // off on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fpttLl = Utils.findRequiredViewAsType(source, R.id.fptt_ll, "field 'fpttLl'", LinearLayout.class);
    target.fpttRightImg = Utils.findRequiredViewAsType(source, R.id.fptt_right_img, "field 'fpttRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fptt_tv, "field 'fpttTv' and method 'onViewClicked'");
    target.fpttTv = Utils.castView(view, R.id.fptt_tv, "field 'fpttTv'", TextView.class);
    fpttTvClickView = view;
    // All three clickable views share one onViewClicked that receives the clicked view, so the
    // activity must tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fpttRl = Utils.findRequiredViewAsType(source, R.id.fptt_rl, "field 'fpttRl'", RelativeLayout.class);
    target.grmcLl = Utils.findRequiredViewAsType(source, R.id.grmc_ll, "field 'grmcLl'", LinearLayout.class);
    target.grmcEt = Utils.findRequiredViewAsType(source, R.id.grmc_et, "field 'grmcEt'", EditText.class);
    target.grmcRl = Utils.findRequiredViewAsType(source, R.id.grmc_rl, "field 'grmcRl'", RelativeLayout.class);
    target.dwmcLl = Utils.findRequiredViewAsType(source, R.id.dwmc_ll, "field 'dwmcLl'", LinearLayout.class);
    target.dwmcEt = Utils.findRequiredViewAsType(source, R.id.dwmc_et, "field 'dwmcEt'", EditText.class);
    target.dwmcRl = Utils.findRequiredViewAsType(source, R.id.dwmc_rl, "field 'dwmcRl'", RelativeLayout.class);
    target.nrrsbmLl = Utils.findRequiredViewAsType(source, R.id.nrrsbm_ll, "field 'nrrsbmLl'", LinearLayout.class);
    target.nrrsbmEt = Utils.findRequiredViewAsType(source, R.id.nrrsbm_et, "field 'nrrsbmEt'", EditText.class);
    target.nrrsbmRl = Utils.findRequiredViewAsType(source, R.id.nrrsbm_rl, "field 'nrrsbmRl'", RelativeLayout.class);
    target.ptfaDwLl = Utils.findRequiredViewAsType(source, R.id.ptfa_dw_ll, "field 'ptfaDwLl'", LinearLayout.class);
    target.khyhLl = Utils.findRequiredViewAsType(source, R.id.khyh_ll, "field 'khyhLl'", LinearLayout.class);
    target.khyhEt = Utils.findRequiredViewAsType(source, R.id.khyh_et, "field 'khyhEt'", EditText.class);
    target.khyhRl = Utils.findRequiredViewAsType(source, R.id.khyh_rl, "field 'khyhRl'", RelativeLayout.class);
    target.yhzhLl = Utils.findRequiredViewAsType(source, R.id.yhzh_ll, "field 'yhzhLl'", LinearLayout.class);
    target.yhzhEt = Utils.findRequiredViewAsType(source, R.id.yhzh_et, "field 'yhzhEt'", EditText.class);
    target.yhzhRl = Utils.findRequiredViewAsType(source, R.id.yhzh_rl, "field 'yhzhRl'", RelativeLayout.class);
    target.zcdzTv = Utils.findRequiredViewAsType(source, R.id.zcdz_tv, "field 'zcdzTv'", TextView.class);
    target.zcdzEt = Utils.findRequiredViewAsType(source, R.id.zcdz_et, "field 'zcdzEt'", EditText.class);
    target.zcdzRl = Utils.findRequiredViewAsType(source, R.id.zcdz_rl, "field 'zcdzRl'", RelativeLayout.class);
    target.zcdhTv = Utils.findRequiredViewAsType(source, R.id.zcdh_tv, "field 'zcdhTv'", TextView.class);
    target.zcdhEt = Utils.findRequiredViewAsType(source, R.id.zcdh_et, "field 'zcdhEt'", EditText.class);
    target.zcdhRl = Utils.findRequiredViewAsType(source, R.id.zcdh_rl, "field 'zcdhRl'", RelativeLayout.class);
    target.zzzyfpLl = Utils.findRequiredViewAsType(source, R.id.zzzyfp_ll, "field 'zzzyfpLl'", LinearLayout.class);
    target.sprsjLl = Utils.findRequiredViewAsType(source, R.id.sprsj_ll, "field 'sprsjLl'", LinearLayout.class);
    target.sprsjEt = Utils.findRequiredViewAsType(source, R.id.sprsj_et, "field 'sprsjEt'", EditText.class);
    target.spryxLl = Utils.findRequiredViewAsType(source, R.id.spryx_ll, "field 'spryxLl'", LinearLayout.class);
    target.spryxEt = Utils.findRequiredViewAsType(source, R.id.spryx_et, "field 'spryxEt'", EditText.class);
    // okBtn is the third and last clickable view; its listener also goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiptActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws here and
    // never touches the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view so they can be collected along with the
    // layout.
    target.typeLl = null;
    target.typeRightImg = null;
    target.typeTv = null;
    target.fpttLl = null;
    target.fpttRightImg = null;
    target.fpttTv = null;
    target.fpttRl = null;
    target.grmcLl = null;
    target.grmcEt = null;
    target.grmcRl = null;
    target.dwmcLl = null;
    target.dwmcEt = null;
    target.dwmcRl = null;
    target.nrrsbmLl = null;
    target.nrrsbmEt = null;
    target.nrrsbmRl = null;
    target.ptfaDwLl = null;
    target.khyhLl = null;
    target.khyhEt = null;
    target.khyhRl = null;
    target.yhzhLl = null;
    target.yhzhEt = null;
    target.yhzhRl = null;
    target.zcdzTv = null;
    target.zcdzEt = null;
    target.zcdzRl = null;
    target.zcdhTv = null;
    target.zcdhEt = null;
    target.zcdhRl = null;
    target.zzzyfpLl = null;
    target.sprsjLl = null;
    target.sprsjEt = null;
    target.spryxLl = null;
    target.spryxEt = null;
    target.okBtn = null;

    // Listeners are removed last, through the saved views, so no later click reaches an activity
    // that has been unbound.
    typeTvClickView.setOnClickListener(null);
    typeTvClickView = null;
    fpttTvClickView.setOnClickListener(null);
    fpttTvClickView = null;
    okBtnClickView.setOnClickListener(null);
    okBtnClickView = null;
  }
}
