/*
 * Binds the activity_search layout to a SearchViewModel. The constructor has mapBindings fill ten
 * slots, casts nine of them into the base class's view fields and keeps slot 0 as the root.
 * setVariable stores the model and requests a pass. executeBindings then wires the delete-history
 * click and the refresh and load-more commands, but only when a model is present.
 */
package com.peltario.ddbz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.peltario.common.binding.viewadapter.ViewAdapter;
import com.peltario.ddbz.R;
import com.peltario.ddbz.view.FlowLayout;
import com.peltario.ddbz.viewModel.SearchViewModel;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the layout's order of ids, and the constructor must cast from the
        // same numbers, for example imgDelete from slot 3.
        sViewsWithIds.put(R.id.etSearch, 1);
        sViewsWithIds.put(R.id.llHistory, 2);
        sViewsWithIds.put(R.id.imgDelete, 3);
        sViewsWithIds.put(R.id.historyFlow, 4);
        sViewsWithIds.put(R.id.hotFlow, 5);
        sViewsWithIds.put(R.id.llSearch, 6);
        sViewsWithIds.put(R.id.twinklingRefreshLayout, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.llSearchNoContent, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private SearchViewModel mViewModel;

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's alphabetical order, so the slots arrive
        // shuffled: historyFlow is slot 4 and hotFlow is slot 5.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (FlowLayout) bindings[4]
            , (FlowLayout) bindings[5]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[8]
            , (TwinklingRefreshLayout) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag that the mapper matched, and setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 marks a new view model, bit 1 a full rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Keeps the view model under id 1, the id every screen's initVariableId returns; any other
     * id is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 1) {
            return false;
        }
        // Another type under id 1 throws ClassCastException before the flag is set.
        mViewModel = (SearchViewModel) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a model set mid-pass leaves bit 0 set and
            // gets a pass of its own.
            mDirtyFlags = 0;
        }
        SearchViewModel viewModel = mViewModel;
        // The commands are applied only once a view model is set.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            ViewAdapter.onClickCommand(this.imgDelete, viewModel.deleteHistoryCommand);
            // Both commands go to the one refresh layout in a single call; with flags 0x2 but no
            // model yet, neither this nor the click is wired.
            ViewAdapter.onRefreshAndLoadMoreCommand(this.twinklingRefreshLayout, viewModel.onRefreshCommand, viewModel.onLoadMoreCommand);
        }
    }

    /**
     * Starts all ones, then invalidateAll in the constructor resets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
