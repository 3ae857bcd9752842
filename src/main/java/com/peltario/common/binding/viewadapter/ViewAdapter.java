/*
 * Connects view events to BindingCommand objects: each static method sets a listener that calls
 * execute on the matching command when the event fires, and skips a null command.
 */
package com.peltario.common.binding.viewadapter;

import android.view.View;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.peltario.common.binding.command.BindingCommand;

/**
 * The binding adapters the generated binding classes call.
 */
public class ViewAdapter {

    /** A click on view executes clickCommand. */
    public static void onClickCommand(View view, final BindingCommand clickCommand) {
        // This replaces any click listener the view had before; with a null command the view still
        // becomes clickable, but a click does nothing.
        view.setOnClickListener(v -> {
            if (clickCommand != null) {
                clickCommand.execute();
            }
        });
    }

    /** Pull-to-refresh executes onRefreshCommand and load-more executes onLoadMoreCommand. */
    public static void onRefreshAndLoadMoreCommand(TwinklingRefreshLayout layout, final BindingCommand onRefreshCommand,
                                                   final BindingCommand onLoadMoreCommand) {
        layout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Either command may be null on its own; a layout that only refreshes, for
                // example, passes null here and load-more then does nothing.
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                }
            }
        });
    }
}
