/**
 * Stand-in for com.lcodecore.tkrefreshlayout.RefreshListenerAdapter from the TwinklingRefreshLayout
 * library, which no registry serves: hears the user's pull down (refresh) and pull up (load more).
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
