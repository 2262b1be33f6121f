/*
 * Binds KeySearchActivity's views and click handlers at runtime and releases them on unbind. The
 * constructor looks up each required view, assigns it to the activity's field, and routes clicks
 * on the search text and the delete icon to onViewClicked. unbind clears every field and listener
 * that the constructor set.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class KeySearchActivity_ViewBinding implements Unbinder {
  private KeySearchActivity target;

  private View searchTvView;
  private View delImgView;

  public KeySearchActivity_ViewBinding(KeySearchActivity target) {
    // The window's decor view is the source of the lookups, so setContentView must already have
    // run, as it has in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public KeySearchActivity_ViewBinding(final KeySearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // Taps go through ButterKnife's DebouncingOnClickListener, which suppresses a quick repeat tap
    // instead of calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.del_img, "field 'delImg' and method 'onViewClicked'");
    target.delImg = Utils.castView(view, R.id.del_img, "field 'delImg'", ImageView.class);
    delImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    KeySearchActivity target = this.target;
    // A second unbind throws rather than running again, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.etKey = null;
    target.delImg = null;
    target.gridview = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
    delImgView.setOnClickListener(null);
    delImgView = null;
  }
}
