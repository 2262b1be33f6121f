/*
 * Connects BookShelfFragment's fields and clicks to the inflated layout by id. The constructor
 * looks up each required view, casts it into the matching fragment field, and for the four
 * clickable views installs a debouncing listener that forwards to onViewClicked, keeping the view
 * so the listener can be removed later. unbind reverses all of this and throws if it is called
 * twice.
 */
package com.torledex.gxbd_app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.widget.pull.PullToRefreshListView;

public class BookShelfFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null value marks the bindings as cleared.
   */
  private BookShelfFragment target;

  /**
   * These four views are held only so that unbind can detach their click listeners.
   */
  private View optionTvView;
  private View searchTvView;
  private View delLlView;
  private View emptyLlView;

  public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws an exception that names the field.
    target.mPullListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mPullListView'", PullToRefreshListView.class);
    target.listLl = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'listLl'", LinearLayout.class);
    // Clickable views are fetched as plain View and then cast, so one reference serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.option_tv, "field 'optionTv' and method 'onViewClicked'");
    target.optionTv = Utils.castView(view, R.id.option_tv, "field 'optionTv'", TextView.class);
    optionTvView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the fragment's
    // single switch-based handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.del_ll, "field 'delLl' and method 'onViewClicked'");
    target.delLl = Utils.castView(view, R.id.del_ll, "field 'delLl'", LinearLayout.class);
    delLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLl' and method 'onViewClicked'");
    target.emptyLl = Utils.castView(view, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    emptyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listRl = Utils.findRequiredViewAsType(source, R.id.listRl, "field 'listRl'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookShelfFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullListView = null;
    target.listLl = null;
    target.optionTv = null;
    target.searchTv = null;
    target.etKey = null;
    target.delLl = null;
    target.centerTv = null;
    target.searchLl = null;
    target.emptyTv = null;
    target.emptyLl = null;
    target.listRl = null;
    target.swipeRefreshLayout = null;

    // Listeners are cleared so the views no longer hold a reference to the fragment through the
    // forwarding callbacks.
    optionTvView.setOnClickListener(null);
    optionTvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    delLlView.setOnClickListener(null);
    delLlView = null;
    emptyLlView.setOnClickListener(null);
    emptyLlView = null;
  }
}
