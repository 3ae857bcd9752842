package com.peltario.ddbz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the views of fragment_hot_recommend that have ids: its list. Every field is final and
 * set once in the constructor.
 */
public abstract class FragmentHotRecommendBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Takes the list found by the Impl's mapBindings at index 1. The Impl passes 0 as
   * _localFieldCount.
   */
  protected FragmentHotRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
