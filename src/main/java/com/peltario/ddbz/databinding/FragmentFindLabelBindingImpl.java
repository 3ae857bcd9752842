/*
 * Binds fragment_find_label to a FindLabelViewModel. The constructor maps the layout's views into
 * an array, hands the list and refresh layout to the parent and marks everything dirty.
 * setVariable stores the view model and marks it dirty. executeBindings later takes and clears the
 * dirty bits, then wires the view model's refresh and load-more commands onto the refresh layout.
 * mDirtyFlags is the only state shared between callers and the binding pass, and every access to
 * it is synchronized on the binding.
 */
package com.peltario.ddbz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.peltario.common.binding.viewadapter.ViewAdapter;
import com.peltario.ddbz.R;
import com.peltario.ddbz.viewModel.FindLabelViewModel;

public class FragmentFindLabelBindingImpl extends FragmentFindLabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the array that mapBindings fills: slot 0 is the root, so the
        // refresh layout lands in slot 1 and the list in slot 2, matching the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.twinklingRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private FindLabelViewModel mViewModel;

    public FragmentFindLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFindLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TwinklingRefreshLayout) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first binding pass; with no view model set yet, that pass applies nothing.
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
        mViewModel = (FindLabelViewModel) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is watched and no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are copied and cleared in one locked step, so a setVariable that lands
            // during the pass sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FindLabelViewModel viewModel = mViewModel;
        // The commands are applied only once a view model is set.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            ViewAdapter.onRefreshAndLoadMoreCommand(this.twinklingRefreshLayout, viewModel.onRefreshCommand, viewModel.onLoadMoreCommand);
        }
    }

    /**
     * Starts all ones, then invalidateAll in the constructor resets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
