/*
 * Binds the activity_main layout to a HomePageViewModel. The constructor has mapBindings fill one
 * slot per tracked view, casts the slots into the base class's fields and schedules a first pass;
 * setVariable stores the model and requests another pass. executeBindings then takes the dirty
 * bits and, when a model is present, wires tvSearch's click to its searchCommand.
 */
package com.peltario.ddbz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltario.common.binding.viewadapter.ViewAdapter;
import com.peltario.ddbz.R;
import com.peltario.ddbz.viewModel.HomePageViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the mapBindings array, with slot 0 for the root; the
        // constructor's casts must read the same slots, for example tvSearch from slot 1.
        sViewsWithIds.put(R.id.tvSearch, 1);
        sViewsWithIds.put(R.id.flContainer, 2);
        sViewsWithIds.put(R.id.tvHot, 3);
        sViewsWithIds.put(R.id.tvHandpick, 4);
        sViewsWithIds.put(R.id.tvMine, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private HomePageViewModel mViewModel;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that the mapper checked; setRootTag then stores this binding on
        // the root view.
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
        // A value of another type under id 1 throws ClassCastException here, before any flag is
        // set.
        mViewModel = (HomePageViewModel) variable;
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
            // The flags are copied and cleared under the lock, so a setVariable during this pass
            // sets a fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        HomePageViewModel viewModel = mViewModel;
        // The commands are applied only once a view model is set.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // Mask 0x3 covers both bits, so flags of 0x1 after setVariable and 0x2 after
            // invalidateAll both reapply the click command.
            ViewAdapter.onClickCommand(this.tvSearch, viewModel.searchCommand);
        }
    }

    /**
     * Starts all ones, then invalidateAll in the constructor resets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
