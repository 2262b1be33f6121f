/*
 * Binds the views of a HomeFragment layout into the fragment's fields and sends clicks on five row
 * containers to its onViewClicked(View). The constructor looks up each view by id in the source
 * view and keeps the clickable ones in private fields. unbind() uses those fields to detach the
 * listeners, and it also clears both the fragment's fields and its own. unbind() may run only once
 * after construction.
 */
package com.torledex.gxbd_app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being populated; it is null after unbind(), and that is what marks the binding as
   * cleared.
   */
  private HomeFragment target;

  /**
   * The five clickable views are kept here only so unbind() can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View limitSearchLlView;
  private View picSearchLlView;
  private View catalogSearchLlView;
  private View toolSearchLlView;
  private View searchKeyLlView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
    // findRequiredView throws IllegalStateException naming this description if the id is absent,
    // and castView throws if the view is not a LinearLayout. A layout mismatch therefore fails at
    // bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.limit_search_ll, "field 'limitSearchLl' and method 'onViewClicked'");
    target.limitSearchLl = Utils.castView(view, R.id.limit_search_ll, "field 'limitSearchLl'", LinearLayout.class);
    limitSearchLlView = view;
    // Every listener calls the same onViewClicked(View) and passes the clicked view, so the
    // fragment tells the rows apart by id. The debouncing base drops repeated taps that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_search_ll, "field 'picSearchLl' and method 'onViewClicked'");
    target.picSearchLl = Utils.castView(view, R.id.pic_search_ll, "field 'picSearchLl'", LinearLayout.class);
    picSearchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_search_ll, "field 'catalogSearchLl' and method 'onViewClicked'");
    target.catalogSearchLl = Utils.castView(view, R.id.catalog_search_ll, "field 'catalogSearchLl'", LinearLayout.class);
    catalogSearchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_search_ll, "field 'toolSearchLl' and method 'onViewClicked'");
    target.toolSearchLl = Utils.castView(view, R.id.tool_search_ll, "field 'toolSearchLl'", LinearLayout.class);
    toolSearchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomLl has no click handler, so it gets no private field and unbind() only nulls the
    // fragment's reference.
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_key_ll, "field 'searchKeyLl' and method 'onViewClicked'");
    target.searchKeyLl = Utils.castView(view, R.id.search_key_ll, "field 'searchKeyLl'", LinearLayout.class);
    searchKeyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a second call fail here instead of dereferencing views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImg = null;
    target.limitSearchLl = null;
    target.picSearchLl = null;
    target.catalogSearchLl = null;
    target.toolSearchLl = null;
    target.bottomLl = null;
    target.searchKeyLl = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so these views
    // no longer keep it reachable.
    limitSearchLlView.setOnClickListener(null);
    limitSearchLlView = null;
    picSearchLlView.setOnClickListener(null);
    picSearchLlView = null;
    catalogSearchLlView.setOnClickListener(null);
    catalogSearchLlView = null;
    toolSearchLlView.setOnClickListener(null);
    toolSearchLlView = null;
    searchKeyLlView.setOnClickListener(null);
    searchKeyLlView = null;
  }
}
