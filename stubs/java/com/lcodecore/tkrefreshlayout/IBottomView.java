/**
 * Stand-in for com.lcodecore.tkrefreshlayout.IBottomView from the TwinklingRefreshLayout library,
 * which no registry serves: the footer shown at the bottom of the list.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** Loading more has started. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /** Loading more has finished. */
    void onFinish();
}
