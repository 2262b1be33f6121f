/*
 * Connects a KeySearchResultActivity's fields to the views in its layout and sends clicks on five
 * of those views to the activity's onViewClicked(View). The constructor looks up each id under a
 * root view, casts it to the field's type and stores it on the activity. For each clickable view
 * it also keeps a reference here, so unbind can detach the listener later. unbind clears every
 * field and listener, and a second call throws IllegalStateException.
 */
package com.torledex.gxbd_app.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class KeySearchResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private KeySearchResultActivity target;

  /**
   * This and the four fields below keep the clickable views, so unbind can remove the listeners
   * that capture the target activity.
   */
  private View view2131231079;

  private View view2131230899;

  private View view2131230847;

  private View view2131230808;

  private View view2131230928;

  public KeySearchResultActivity_ViewBinding(KeySearchResultActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole window.
    // The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public KeySearchResultActivity_ViewBinding(final KeySearchResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the error reports the description string.
    // castView then checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    view2131231079 = view;
    // Each of the five clickable views calls the same onViewClicked(View), so the activity must
    // tell them apart by the id of the view it receives. The debouncing listener drops rapid
    // repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no click are looked up and cast in a single call.
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv' and method 'onViewClicked'");
    target.feedbackTv = Utils.castView(view, R.id.feedback_tv, "field 'feedbackTv'", TextView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentCountTv = Utils.findRequiredViewAsType(source, R.id.content_count_tv, "field 'contentCountTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.content_all_result_tv, "field 'contentAllResultTv' and method 'onViewClicked'");
    target.contentAllResultTv = Utils.castView(view, R.id.content_all_result_tv, "field 'contentAllResultTv'", TextView.class);
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bookCountTv = Utils.findRequiredViewAsType(source, R.id.book_count_tv, "field 'bookCountTv'", TextView.class);
    target.bookLl = Utils.findRequiredViewAsType(source, R.id.book_ll, "field 'bookLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.book_all_result_tv, "field 'bookAllResultTv' and method 'onViewClicked'");
    target.bookAllResultTv = Utils.castView(view, R.id.book_all_result_tv, "field 'bookAllResultTv'", TextView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gxCountTv = Utils.findRequiredViewAsType(source, R.id.gx_count_tv, "field 'gxCountTv'", TextView.class);
    target.gxLl = Utils.findRequiredViewAsType(source, R.id.gx_ll, "field 'gxLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gx_all_result_tv, "field 'gxAllResultTv' and method 'onViewClicked'");
    target.gxAllResultTv = Utils.castView(view, R.id.gx_all_result_tv, "field 'gxAllResultTv'", TextView.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
  }

  @Override
  public void unbind() {
    KeySearchResultActivity target = this.target;
    // unbind is allowed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.etKey = null;
    target.feedbackTv = null;
    target.contentCountTv = null;
    target.contentLl = null;
    target.contentAllResultTv = null;
    target.bookCountTv = null;
    target.bookLl = null;
    target.bookAllResultTv = null;
    target.gxCountTv = null;
    target.gxLl = null;
    target.gxAllResultTv = null;
    target.resultTv = null;

    // Removing the listeners drops their captured reference to the target, so the views no longer
    // keep the activity reachable.
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
  }
}
