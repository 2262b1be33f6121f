/*
 * Connects CatalogSearchActivity's three view fields to the views with matching ids and sends
 * clicks on search_tv to onViewClicked(View). unbind clears those fields and the listener again.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class CatalogSearchActivity_ViewBinding implements Unbinder {
  private CatalogSearchActivity target;

  private View view7f080167;

  public CatalogSearchActivity_ViewBinding(CatalogSearchActivity target) {
    // Searches from the window's decor view, so it must run after setContentView, as
    // ButterKnife.bind does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public CatalogSearchActivity_ViewBinding(final CatalogSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id. The text names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    // Kept so unbind can remove the click listener.
    view7f080167 = view;
    // Ignores a click that arrives right after another one, so a double tap runs one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    CatalogSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.etKey = null;
    target.lv = null;

    view7f080167.setOnClickListener(null);
    view7f080167 = null;
  }
}
