/**
 * Stand-in for com.lxj.xpopup.core.BasePopupView from the XPopup library, which no registry serves:
 * a popup whose layout is shown centred in an android.app.Dialog.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder. */
    public boolean dismissOnTouchOutside = true;
    /** Set by XPopup.Builder. */
    public boolean dismissOnBackPressed = true;
    private Dialog mDialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The popup's own layout. */
    protected abstract int getImplLayoutId();

    /** Runs once, after the layout is inflated into this view, so findViewById works here. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (mDialog == null) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            ((LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
            addView(content);
            onCreate();
            mDialog = new Dialog(getContext());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(this);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so the back rule goes last.
        mDialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        mDialog.setCancelable(dismissOnBackPressed);
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
