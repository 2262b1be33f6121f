/*
 * Connects CollectionToolActivity's four view fields to the views with matching ids and sends
 * clicks on save_btn to the no-argument onViewClicked. unbind clears those fields and the
 * listener.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class CollectionToolActivity_ViewBinding implements Unbinder {
  private CollectionToolActivity target;

  private View view7f080155;

  public CollectionToolActivity_ViewBinding(CollectionToolActivity target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionToolActivity_ViewBinding(final CollectionToolActivity target, View source) {
    this.target = target;

    View view;
    // Throws if save_btn is missing. The text names both the field and the method that rely on it.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    // Kept so unbind can remove the click listener.
    view7f080155 = view;
    // A tap that closely follows another is dropped, so one quick double tap sends one favorite
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionToolActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.bottomLl = null;
    target.contentTv = null;
    target.titleTv = null;

    view7f080155.setOnClickListener(null);
    view7f080155 = null;
  }
}
