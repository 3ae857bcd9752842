/*
 * A static TextView used as the refresh layout's bottom view: centred grey 13sp text with vertical
 * padding, returned as its own view.
 */
package com.peltario.ddbz.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.peltario.common.utils.Utils;

/**
 * The list footer shown once every page is loaded: a plain "no more" line.
 */
public class FindRightNoMoreDataView extends TextView implements IBottomView {

    public FindRightNoMoreDataView(Context context) {
        super(context);
        setText("没有更多了");
        setTextColor(Color.GRAY);
        setTextSize(13);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the screen's density.
        int padding = Utils.dip2px(context, 12);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The text never moves, so the drag and finish callbacks do nothing.
     */
    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onFinish() {
    }
}
