/*
 * Binds ImgSearchListActivity's search button, keyword field and result list by id, and sends
 * search button clicks to the no-argument onViewClicked. The one-argument constructor searches the
 * activity's decor view, and a missing or wrongly typed view makes the lookup fail. unbind nulls
 * the three fields and removes the click listener. Because target is cleared on the first call, a
 * second unbind throws.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class ImgSearchListActivity_ViewBinding implements Unbinder {
  private ImgSearchListActivity target;

  private View searchTvView;

  @UiThread
  public ImgSearchListActivity_ViewBinding(ImgSearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgSearchListActivity_ViewBinding(final ImgSearchListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    // Held so unbind can remove the listener after the activity's fields are nulled.
    searchTvView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap resets paging and searches only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgSearchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.etKey = null;
    target.recyclerview = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
