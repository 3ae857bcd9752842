/*
 * Binds the activity_wallpaper_detail layout, whose root is a RelativeLayout, while binding no
 * expressions. The constructor has mapBindings fill twelve slots and casts eleven of them into the
 * base class's view fields. setVariable only stores a WallpaperDetailViewModel and requests no
 * pass of its own. The pass that invalidateAll schedules does nothing but clear the dirty flags.
 */
package com.peltario.ddbz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.peltario.ddbz.R;
import com.peltario.ddbz.viewModel.WallpaperDetailViewModel;

public class ActivityWallpaperDetailBindingImpl extends ActivityWallpaperDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run in the layout's order, from viewpager at 1 to tvCancel at 11, and the
        // constructor reads the same numbers.
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.imgPreview, 2);
        sViewsWithIds.put(R.id.rlHeadLayout, 3);
        sViewsWithIds.put(R.id.imgBack, 4);
        sViewsWithIds.put(R.id.llBottomLayout, 5);
        sViewsWithIds.put(R.id.tvCollect, 6);
        sViewsWithIds.put(R.id.tvSetting, 7);
        sViewsWithIds.put(R.id.tvDownLoad, 8);
        sViewsWithIds.put(R.id.llBottomSettingLayout, 9);
        sViewsWithIds.put(R.id.tvDeskSetting, 10);
        sViewsWithIds.put(R.id.tvCancel, 11);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private WallpaperDetailViewModel mViewModel;

    public ActivityWallpaperDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWallpaperDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's alphabetical order, so imgBack comes from slot 4
        // and tvCancel from slot 11.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (ViewPager2) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag that the mapper matched, then setRootTag records this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 marks a full rebind; the layout reads nothing from the view model.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the flags, since only
            // invalidateAll sets them here.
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
        // Kept for the screen, though nothing in the layout reads it.
        mViewModel = (WallpaperDetailViewModel) variable;
        // Unlike the main and search bindings, no dirty bit is set and no rebind is requested, so
        // setting the model never schedules a pass.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has nothing to apply; clearing the flags is what lets hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts all ones, then invalidateAll in the constructor resets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
