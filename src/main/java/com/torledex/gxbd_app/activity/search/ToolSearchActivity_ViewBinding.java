/*
 * Binds the ToolSearchActivity layout to the activity's fields and sends clicks on seven of those
 * views to target.onViewClicked, then undoes all of it in unbind. The two-argument constructor
 * looks up every id under the given root view and casts it to the field's widget type. Each
 * clickable view is also kept in a private field so unbind can detach its listener. A binding is
 * meant to be created once and unbound once; a second unbind throws.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class ToolSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; it is set to null in unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ToolSearchActivity target;

  /**
   * The seven View fields keep only the views that got click listeners, so unbind can clear
   * exactly those listeners.
   */
  private View view7f080167;

  private View view7f0800d6;

  private View view7f08010d;

  private View view7f080171;

  private View view7f080096;

  private View view7f08009a;

  private View view7f0800d4;

  public ToolSearchActivity_ViewBinding(ToolSearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ToolSearchActivity_ViewBinding(final ToolSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    view7f080167 = view;
    // The debouncing listener collapses rapid repeat taps into one call, so a double tap cannot
    // start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one handler, and the activity tells them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Views bound without a click handler are not stored in a View field, because unbind has no
    // listener to remove from them.
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
    target.gxzdImg = Utils.findRequiredViewAsType(source, R.id.gxzd_img, "field 'gxzdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gxzd_rl, "field 'gxzdRl' and method 'onViewClicked'");
    target.gxzdRl = Utils.castView(view, R.id.gxzd_rl, "field 'gxzdRl'", RelativeLayout.class);
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mrzdImg = Utils.findRequiredViewAsType(source, R.id.mrzd_img, "field 'mrzdImg'", ImageView.class);
    target.mrzdTv = Utils.findRequiredViewAsType(source, R.id.mrzd_tv, "field 'mrzdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mrzd_rl, "field 'mrzdRl' and method 'onViewClicked'");
    target.mrzdRl = Utils.castView(view, R.id.mrzd_rl, "field 'mrzdRl'", RelativeLayout.class);
    view7f08010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smcdImg = Utils.findRequiredViewAsType(source, R.id.smcd_img, "field 'smcdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.smcd_rl, "field 'smcdRl' and method 'onViewClicked'");
    target.smcdRl = Utils.castView(view, R.id.smcd_rl, "field 'smcdRl'", RelativeLayout.class);
    view7f080171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dmzdImg = Utils.findRequiredViewAsType(source, R.id.dmzd_img, "field 'dmzdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dmzd_rl, "field 'dmzdRl' and method 'onViewClicked'");
    target.dmzdRl = Utils.castView(view, R.id.dmzd_rl, "field 'dmzdRl'", RelativeLayout.class);
    view7f080096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dwjnImg = Utils.findRequiredViewAsType(source, R.id.dwjn_img, "field 'dwjnImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dwjn_rl, "field 'dwjnRl' and method 'onViewClicked'");
    target.dwjnRl = Utils.castView(view, R.id.dwjn_rl, "field 'dwjnRl'", RelativeLayout.class);
    view7f08009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gxqwImg = Utils.findRequiredViewAsType(source, R.id.gxqw_img, "field 'gxqwImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gxqw_rl, "field 'gxqwRl' and method 'onViewClicked'");
    target.gxqwRl = Utils.castView(view, R.id.gxqw_rl, "field 'gxqwRl'", RelativeLayout.class);
    view7f0800d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled before the cleanup, so any later unbind hits
    // the null check and throws.
    ToolSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the view tree can be
    // collected while the activity object lives on.
    target.searchTv = null;
    target.etKey = null;
    target.topTv = null;
    target.bottomTv = null;
    target.gxzdImg = null;
    target.gxzdRl = null;
    target.mrzdImg = null;
    target.mrzdTv = null;
    target.mrzdRl = null;
    target.smcdImg = null;
    target.smcdRl = null;
    target.dmzdImg = null;
    target.dmzdRl = null;
    target.dwjnImg = null;
    target.dwjnRl = null;
    target.gxqwImg = null;
    target.gxqwRl = null;

    // Removing each listener drops the anonymous listener's reference to target; the view field is
    // then nulled too.
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f08010d.setOnClickListener(null);
    view7f08010d = null;
    view7f080171.setOnClickListener(null);
    view7f080171 = null;
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
    view7f08009a.setOnClickListener(null);
    view7f08009a = null;
    view7f0800d4.setOnClickListener(null);
    view7f0800d4 = null;
  }
}
