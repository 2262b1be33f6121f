package com.torledex.gxbd_app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

/**
 * Binds MainActivity's four tab labels and sends their clicks to onViewClicked(View).
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeTvView;

  private View shelfTvView;

  private View markTvView;

  private View mineTvView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_tv, "field 'homeTv' and method 'onViewClicked'");
    target.homeTv = Utils.castView(view, R.id.home_tv, "field 'homeTv'", TextView.class);
    homeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shelf_tv, "field 'shelfTv' and method 'onViewClicked'");
    target.shelfTv = Utils.castView(view, R.id.shelf_tv, "field 'shelfTv'", TextView.class);
    shelfTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark_tv, "field 'markTv' and method 'onViewClicked'");
    target.markTv = Utils.castView(view, R.id.mark_tv, "field 'markTv'", TextView.class);
    markTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv, "field 'mineTv' and method 'onViewClicked'");
    target.mineTv = Utils.castView(view, R.id.mine_tv, "field 'mineTv'", TextView.class);
    mineTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTv = null;
    target.shelfTv = null;
    target.markTv = null;
    target.mineTv = null;

    homeTvView.setOnClickListener(null);
    homeTvView = null;
    shelfTvView.setOnClickListener(null);
    shelfTvView = null;
    markTvView.setOnClickListener(null);
    markTvView = null;
    mineTvView.setOnClickListener(null);
    mineTvView = null;
  }
}
