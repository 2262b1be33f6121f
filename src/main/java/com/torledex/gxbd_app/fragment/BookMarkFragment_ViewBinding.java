/*
 * Binds the bookmark fragment's views to its fields and sends clicks on the option, search and
 * empty views to its onViewClicked; unbind clears all of it.
 */
package com.torledex.gxbd_app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class BookMarkFragment_ViewBinding implements Unbinder {
  private BookMarkFragment target;

  /**
   * Kept so that unbind can remove this view's click listener; the other two view fields serve the
   * same purpose.
   */
  private View view7f080127;

  private View view7f080167;

  private View view7f0800a1;

  public BookMarkFragment_ViewBinding(final BookMarkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.option_tv, "field 'optionTv' and method 'onViewClicked'");
    target.optionTv = Utils.castView(view, R.id.option_tv, "field 'optionTv'", TextView.class);
    view7f080127 = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    view7f080167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.recyclerviewTop = Utils.findRequiredViewAsType(source, R.id.recyclerview_top, "field 'recyclerviewTop'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLl' and method 'onViewClicked'");
    target.emptyLl = Utils.castView(view, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookMarkFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above catches a repeated unbind.
    this.target = null;

    target.optionTv = null;
    target.searchTv = null;
    target.etKey = null;
    target.recyclerviewTop = null;
    target.emptyTv = null;
    target.emptyLl = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners releases the anonymous listeners that refer to the fragment.
    view7f080127.setOnClickListener(null);
    view7f080127 = null;
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
  }
}
