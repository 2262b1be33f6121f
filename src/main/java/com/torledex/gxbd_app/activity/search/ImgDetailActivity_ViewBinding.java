/*
 * Connects ImgDetailActivity's pager field to the HackyViewPager with id pager and clears it on
 * unbind.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.img.HackyViewPager;

public class ImgDetailActivity_ViewBinding implements Unbinder {
  private ImgDetailActivity target;

  public ImgDetailActivity_ViewBinding(ImgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImgDetailActivity_ViewBinding(ImgDetailActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a HackyViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    ImgDetailActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
