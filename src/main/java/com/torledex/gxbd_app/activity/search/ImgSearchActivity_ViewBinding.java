/*
 * Binds ImgSearchActivity's search button, keyword field and tree container by id, and sends
 * search button clicks to onViewClicked together with the clicked view. The one-argument
 * constructor searches the activity's decor view, and a missing or wrongly typed view makes the
 * lookup fail. unbind clears the three fields and the click listener, and throws if called a
 * second time.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class ImgSearchActivity_ViewBinding implements Unbinder {
  private ImgSearchActivity target;

  private View searchTvView;

  @UiThread
  public ImgSearchActivity_ViewBinding(ImgSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgSearchActivity_ViewBinding(final ImgSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    // The button view is kept so unbind can remove its listener after the activity fields are
    // nulled.
    searchTvView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap opens the result screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.etKey = null;
    target.containerView = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
