package com.torledex.gxbd_app.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledex.gxbd_app.R;

/**
 * A vertical container around a scrollable view (the refreshable view). Dragging down by at least
 * PULL_THRESHOLD_DP while the view is at its top calls onPullDownToRefresh; dragging up by as much
 * while it is at its end calls onPullUpToRefresh, as the mode allows. A header ("刷新中…") or footer
 * ("加载中…") shows until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final int PULL_THRESHOLD_DP = 60;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private TextView mHeaderTv;
    private TextView mFooterTv;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    /**
     * 1 while pulling down, -1 while pulling up, 0 otherwise.
     */
    private int mPullDirection;
    private int mTouchSlop;
    private int mThreshold;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PULL_THRESHOLD_DP,
                getResources().getDisplayMetrics());
        mHeaderTv = createIndicator(context, "刷新中…");
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterTv = createIndicator(context, "加载中…");
        addView(mHeaderTv);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterTv);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Hides the header or footer after a refresh; does nothing when none is running. The callers
     * always pass false and the flag changes nothing.
     */
    public void onRefreshComplete(boolean flag) {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mHeaderTv.setVisibility(GONE);
        mFooterTv.setVisibility(GONE);
    }

    /**
     * Scrolls as the refreshable view does, so a parent such as SwipeRefreshLayout sees the list's
     * position.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mRefreshableView.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePullDirection(ev.getY());
                return mPullDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePullDirection(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mPullDirection == 1 && dy >= mThreshold) {
                    startRefresh(true);
                } else if (mPullDirection == -1 && -dy >= mThreshold) {
                    startRefresh(false);
                }
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPullDirection = 0;
                break;
        }
        return true;
    }

    private void updatePullDirection(float y) {
        if (mPullDirection != 0) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
                && !mRefreshableView.canScrollVertically(-1)) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
                && !mRefreshableView.canScrollVertically(1)) {
            mPullDirection = -1;
        }
    }

    /**
     * Shows the indicator first, since a reply may complete the refresh inside the listener call.
     */
    private void startRefresh(boolean pullDown) {
        mRefreshing = true;
        (pullDown ? mHeaderTv : mFooterTv).setVisibility(VISIBLE);
        if (mListener != null) {
            if (pullDown) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    private TextView createIndicator(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(context.getColor(R.color.text_color));
        textView.setVisibility(GONE);
        return textView;
    }
}
