/*
 * Binds SearchResultListActivity's five view fields from a view tree and routes clicks on the
 * search and feedback views to its onViewClicked. Each clickable view is also kept in a field of
 * this class so unbind can detach its listener; unbind then nulls the activity's fields and throws
 * if it is called a second time.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.widget.pull.PullToRefreshListView;

public class SearchResultListActivity_ViewBinding implements Unbinder {
  private SearchResultListActivity target;

  private View searchTvView;

  private View feedbackTvView;

  public SearchResultListActivity_ViewBinding(SearchResultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultListActivity_ViewBinding(final SearchResultListActivity target, View source
  ) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found once with findRequiredView and
    // then cast to its field type.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // DebouncingOnClickListener drops clicks that follow closely after one it has passed on, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.mPullListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mPullListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv' and method 'onViewClicked'");
    target.feedbackTv = Utils.castView(view, R.id.feedback_tv, "field 'feedbackTv'", TextView.class);
    feedbackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.etKey = null;
    target.mPullListView = null;
    target.feedbackTv = null;
    target.resultTv = null;

    // Removing the listeners lets go of the anonymous listeners, which hold the activity through
    // target.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    feedbackTvView.setOnClickListener(null);
    feedbackTvView = null;
  }
}
