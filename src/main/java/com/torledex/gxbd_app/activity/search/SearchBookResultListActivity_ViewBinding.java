/*
 * Looks up the search text view, the key field and the pull-to-refresh list in a view tree and
 * stores them on a SearchBookResultListActivity, then clears them again on unbind. The
 * one-argument constructor uses the activity's window decor view as that tree.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.widget.pull.PullToRefreshListView;

public class SearchBookResultListActivity_ViewBinding implements Unbinder {
  private SearchBookResultListActivity target;

  public SearchBookResultListActivity_ViewBinding(SearchBookResultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBookResultListActivity_ViewBinding(SearchBookResultListActivity target, View source
  ) {
    this.target = target;

    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", TextView.class);
    target.mPullListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mPullListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    SearchBookResultListActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.etKey = null;
    target.mPullListView = null;
  }
}
