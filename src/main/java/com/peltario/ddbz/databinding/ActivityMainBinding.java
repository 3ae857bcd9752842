package com.peltario.ddbz.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of activity_main that have ids: the search bar, the fragment container and the
 * three tabs. Every field is final and set once in the constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvHandpick;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvSearch;

  /**
   * Arguments follow field name order, not layout order; ActivityMainBindingImpl passes 0 for
   * _localFieldCount, as it observes no fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, TextView tvHandpick, TextView tvHot, TextView tvMine,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.tvHandpick = tvHandpick;
    this.tvHot = tvHot;
    this.tvMine = tvMine;
    this.tvSearch = tvSearch;
  }
}
