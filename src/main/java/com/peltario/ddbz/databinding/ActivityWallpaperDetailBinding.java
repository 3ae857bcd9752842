/*
 * Abstract base for activity_wallpaper_detail that callers use to reach its eleven id'd views, all
 * public and final. ActivityWallpaperDetailBindingImpl builds it, casting each view from a
 * mapBindings slot and passing them in this constructor's order.
 */
package com.peltario.ddbz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Exposes the views of activity_wallpaper_detail that have ids: the pager, the preview image, the
 * header and the two bottom bars. Every field is final and set once in the constructor.
 */
public abstract class ActivityWallpaperDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llBottomSettingLayout;

  @NonNull
  public final RelativeLayout rlHeadLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvDeskSetting;

  @NonNull
  public final TextView tvDownLoad;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Views come in alphabetical order of field name, so the Impl's casts are out of layout order:
   * imgBack from slot 4 comes first and viewpager from slot 1 comes last.
   */
  protected ActivityWallpaperDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgBack, ImageView imgPreview, LinearLayout llBottomLayout,
      LinearLayout llBottomSettingLayout, RelativeLayout rlHeadLayout, TextView tvCancel,
      TextView tvCollect, TextView tvDeskSetting, TextView tvDownLoad, TextView tvSetting,
      ViewPager2 viewpager) {
    // _localFieldCount is handed to the base class; the Impl passes 0, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgPreview = imgPreview;
    this.llBottomLayout = llBottomLayout;
    this.llBottomSettingLayout = llBottomSettingLayout;
    this.rlHeadLayout = rlHeadLayout;
    this.tvCancel = tvCancel;
    this.tvCollect = tvCollect;
    this.tvDeskSetting = tvDeskSetting;
    this.tvDownLoad = tvDownLoad;
    this.tvSetting = tvSetting;
    this.viewpager = viewpager;
  }
}
