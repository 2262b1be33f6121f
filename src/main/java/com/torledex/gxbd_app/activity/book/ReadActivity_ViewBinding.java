/*
 * Wires ReadActivity's views through ButterKnife. The constructor finds each view by id under a
 * root view, stores it in the activity field of the same name, and on four of them installs click
 * listeners that call onViewClicked. unbind undoes both steps and can run only once.
 */
package com.torledex.gxbd_app.activity.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torledex.gxbd_app.R;

public class ReadActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null here means the binding has already been released.
     */
    private ReadActivity target;

    /**
     * Views that carry click listeners, kept so that unbind can detach them.
     */
    private View view7f080083;
    private View view7f080109;
    private View view7f08016f;
    private View view7f080179;

    /**
     * Binds against the window's decor view, so every id is searched for in the whole activity
     * window.
     */
    public ReadActivity_ViewBinding(ReadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReadActivity_ViewBinding(final ReadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description in its message when the id is absent, so a
        // layout that lacks these views cannot be bound.
        view = Utils.findRequiredView(source, R.id.content_tv, "field 'contentTv' and method 'onViewClicked'");
        target.contentTv = Utils.castView(view, R.id.content_tv, "field 'contentTv'", TextView.class);
        view7f080083 = view;
        // The debouncing listener filters rapid repeated clicks before passing the view to
        // onViewClicked, which tells the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are looked up and cast in a single call.
        target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
        target.chapTitleTv = Utils.findRequiredViewAsType(source, R.id.chap_title_tv, "field 'chapTitleTv'", TextView.class);
        target.pageTv = Utils.findRequiredViewAsType(source, R.id.page_tv, "field 'pageTv'", TextView.class);
        target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ml_ll, "field 'mlLl' and method 'onViewClicked'");
        target.mlLl = Utils.castView(view, R.id.ml_ll, "field 'mlLl'", LinearLayout.class);
        view7f080109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sj_ll, "field 'sjLl' and method 'onViewClicked'");
        target.sjLl = Utils.castView(view, R.id.sj_ll, "field 'sjLl'", LinearLayout.class);
        view7f08016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sq_ll, "field 'sqLl' and method 'onViewClicked'");
        target.sqLl = Utils.castView(view, R.id.sq_ll, "field 'sqLl'", LinearLayout.class);
        view7f080179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.listviewLl = Utils.findRequiredViewAsType(source, R.id.listview_ll, "field 'listviewLl'", LinearLayout.class);
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ReadActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbind.
        target.contentTv = null;
        target.topTitleTv = null;
        target.chapTitleTv = null;
        target.pageTv = null;
        target.topLl = null;
        target.mlLl = null;
        target.sjLl = null;
        target.sqLl = null;
        target.bottomLl = null;
        target.listview = null;
        target.listviewLl = null;
        target.bottomRl = null;
        target.scrollView = null;

        // Removing the listeners drops their references to the activity.
        view7f080083.setOnClickListener(null);
        view7f080083 = null;
        view7f080109.setOnClickListener(null);
        view7f080109 = null;
        view7f08016f.setOnClickListener(null);
        view7f08016f = null;
        view7f080179.setOnClickListener(null);
        view7f080179 = null;
    }
}
