/*
 * Supplies a new ListView as the view that the base class wraps with its pull indicators. The base
 * constructor calls createRefreshableView before this class's own constructor body runs.
 */
package com.torledex.gxbd_app.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh around an inner ListView, for use in layouts.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }
}
