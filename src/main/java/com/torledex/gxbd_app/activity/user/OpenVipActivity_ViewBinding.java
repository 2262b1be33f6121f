/*
 * Binds the VIP-opening screen's views into the activity's fields and sends clicks on the confirm
 * button, both payment rows and the agreement image to the activity's one onViewClicked handler,
 * each through a debouncing listener. The constructor must run after the activity's layout is set,
 * because every lookup is required and throws if its id is missing. The four clickable views are
 * also kept in this object's own fields. That lets unbind detach their listeners after it has
 * cleared the activity's references, and unbind may be called only once.
 */
package com.torledex.gxbd_app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class OpenVipActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the binding as cleared.
   */
  private OpenVipActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View okBtnView;
  private View zfbRlView;
  private View wxRlView;
  private View agreeImgView;

  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message thrown when the view is not
    // found.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zfbImg = Utils.findRequiredViewAsType(source, R.id.zfb_img, "field 'zfbImg'", ImageView.class);
    target.zfbStatusImg = Utils.findRequiredViewAsType(source, R.id.zfb_status_img, "field 'zfbStatusImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zfb_rl, "field 'zfbRl' and method 'onViewClicked'");
    target.zfbRl = Utils.castView(view, R.id.zfb_rl, "field 'zfbRl'", RelativeLayout.class);
    zfbRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
    target.wxStatusImg = Utils.findRequiredViewAsType(source, R.id.wx_status_img, "field 'wxStatusImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wx_rl, "field 'wxRl' and method 'onViewClicked'");
    target.wxRl = Utils.castView(view, R.id.wx_rl, "field 'wxRl'", RelativeLayout.class);
    wxRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.agree_img, "field 'agreeImg' and method 'onViewClicked'");
    target.agreeImg = Utils.castView(view, R.id.agree_img, "field 'agreeImg'", ImageView.class);
    agreeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'agreeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenVipActivity target = this.target;
    // A second call throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;
    target.zfbImg = null;
    target.zfbStatusImg = null;
    target.zfbRl = null;
    target.wxImg = null;
    target.wxStatusImg = null;
    target.wxRl = null;
    target.recyclerview = null;
    target.agreeImg = null;
    target.agreeTv = null;
    target.priceTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    zfbRlView.setOnClickListener(null);
    zfbRlView = null;
    wxRlView.setOnClickListener(null);
    wxRlView = null;
    agreeImgView.setOnClickListener(null);
    agreeImgView = null;
  }
}
