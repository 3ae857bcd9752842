/**
 * Stand-in for com.lcodecore.tkrefreshlayout.footer.BallPulseView from the TwinklingRefreshLayout
 * library, which no registry serves: the loading footer, here a plain "加载中…" text.
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class BallPulseView extends TextView implements IBottomView {
    public BallPulseView(Context context) {
        super(context);
        setText("加载中…");
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public View getView() {
        return this;
    }

    /** The text is static, so there is nothing to animate. */
    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onFinish() {
    }
}
