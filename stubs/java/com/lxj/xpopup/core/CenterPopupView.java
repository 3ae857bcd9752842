/**
 * Stand-in for com.lxj.xpopup.core.CenterPopupView from the XPopup library, which no registry serves:
 * a popup in the middle of the screen. Subclasses give getImplLayoutId() and find their views in
 * onCreate().
 */
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
