/*
 * Connects ImgListActivity's title and list fields to the views with matching ids, and detaches
 * them again. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls both
 * fields.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class ImgListActivity_ViewBinding implements Unbinder {
  private ImgListActivity target;

  @UiThread
  public ImgListActivity_ViewBinding(ImgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgListActivity_ViewBinding(ImgListActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target on the first call makes any second unbind call hit the exception above.
    this.target = null;

    target.titleTv = null;
    target.recyclerview = null;
  }
}
