/*
 * Binds BookDetailActivity's views by id and sends clicks on the three bottom-bar layouts, ml_ll,
 * sj_ll and sq_ll, to the activity's onViewClicked. The constructor stores each view on the
 * activity's fields. The three clickable views are also held here, so unbind can remove their
 * listeners after nulling every bound field. unbind works once; a second call throws because
 * target is cleared first.
 */
package com.torledex.gxbd_app.activity.book;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.view.FontTextView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  private View mlLlView;
  private View sjLlView;
  private View sqLlView;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // The decor view is the lookup root, so all ids must be present in the layout the activity set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so every
    // bound field is non-null once the constructor returns.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.imgFl = Utils.findRequiredViewAsType(source, R.id.img_fl, "field 'imgFl'", FrameLayout.class);
    target.tnameTv = Utils.findRequiredViewAsType(source, R.id.tname_tv, "field 'tnameTv'", TextView.class);
    target.bbTv = Utils.findRequiredViewAsType(source, R.id.bb_tv, "field 'bbTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.author_tv, "field 'authorTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.listviewLl = Utils.findRequiredViewAsType(source, R.id.listview_ll, "field 'listviewLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ml_ll, "field 'mlLl' and method 'onViewClicked'");
    target.mlLl = Utils.castView(view, R.id.ml_ll, "field 'mlLl'", LinearLayout.class);
    mlLlView = view;
    // Debounced: a click that arrives in the same frame as an earlier one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sj_ll, "field 'sjLl' and method 'onViewClicked'");
    target.sjLl = Utils.castView(view, R.id.sj_ll, "field 'sjLl'", LinearLayout.class);
    sjLlView = view;
    // The sj_ll listener goes to the same onViewClicked, which starts the shelf request only once
    // the details have loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sq_ll, "field 'sqLl' and method 'onViewClicked'");
    target.sqLl = Utils.castView(view, R.id.sq_ll, "field 'sqLl'", LinearLayout.class);
    sqLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Holds the second line of a long book title; the activity shows or hides it by name length.
    target.nameTv2 = Utils.findRequiredViewAsType(source, R.id.name_tv2, "field 'nameTv2'", FontTextView.class);
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.imgFl = null;
    target.tnameTv = null;
    target.bbTv = null;
    target.authorTv = null;
    target.contentTv = null;
    target.bottomLl = null;
    target.listview = null;
    target.listviewLl = null;
    target.mlLl = null;
    target.sjLl = null;
    target.sqLl = null;
    target.nameTv2 = null;

    // Detaching the listeners drops the anonymous handlers that hold the activity; the activity's
    // fields are already null at this point.
    mlLlView.setOnClickListener(null);
    mlLlView = null;
    sjLlView.setOnClickListener(null);
    sjLlView = null;
    sqLlView.setOnClickListener(null);
    sqLlView = null;
  }
}
