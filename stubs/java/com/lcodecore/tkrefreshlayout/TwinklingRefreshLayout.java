/**
 * Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout, a pull-to-refresh library that no
 * registry serves: a FrameLayout around the list with a footer at its bottom. It has no gestures or
 * animation; startRefresh() and startLoadMore() stand for the user's pull down and pull up.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private IBottomView mBottomView;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void startRefresh() {
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /** Does nothing while load-more is disabled. */
    public void startLoadMore() {
        if (!mEnableLoadmore) {
            return;
        }
        if (mBottomView != null) {
            float height = mBottomView.getView().getHeight();
            mBottomView.startAnim(height, height);
        }
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    /** There is no header to hide, so nothing changes. */
    public void finishRefreshing() {
    }

    public void finishLoadmore() {
        if (mBottomView != null) {
            mBottomView.onFinish();
        }
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Shows the footer at the bottom, over the list, in place of the previous one. */
    public void setBottomView(IBottomView bottomView) {
        if (mBottomView != null) {
            removeView(mBottomView.getView());
        }
        mBottomView = bottomView;
        addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }
}
