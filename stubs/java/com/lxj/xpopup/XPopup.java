/**
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: the builder that sets a
 * popup's dismiss rules before it is shown.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private boolean mDismissOnTouchOutside = true;
        private boolean mDismissOnBackPressed = true;

        public Builder(Context context) {
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            mDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            mDismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.dismissOnTouchOutside = mDismissOnTouchOutside;
            popupView.dismissOnBackPressed = mDismissOnBackPressed;
            return popupView;
        }
    }
}
