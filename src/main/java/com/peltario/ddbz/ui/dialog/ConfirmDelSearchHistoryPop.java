/*
 * Shows a centred confirm popup. The caller sets a listener; the confirm button runs it and then
 * closes the popup, while cancel only closes.
 */
package com.peltario.ddbz.ui.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.peltario.ddbz.R;

/**
 * Asks whether to delete the whole search history; confirm calls the listener, then dismisses.
 */
public class ConfirmDelSearchHistoryPop extends CenterPopupView {
    /**
     * Null until setOnDelClickListener is called.
     */
    private OnDelClickListener mListener;

    public interface OnDelClickListener {
        void onDel();
    }

    public ConfirmDelSearchHistoryPop(Context context) {
        super(context);
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_confirm_del_search_history;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            // With no listener set, confirm only closes the popup.
            if (mListener != null) {
                mListener.onDel();
            }
            dismiss();
        });
    }
}
