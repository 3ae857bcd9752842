package com.peltario.ddbz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Exposes the views of fragment_find_label that have ids: the refresh layout and its list. Every
 * field is final and set once in the constructor.
 */
public abstract class FragmentFindLabelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout twinklingRefreshLayout;

  /**
   * Takes the views already found by the Impl's mapBindings call. _localFieldCount is the number
   * of observed fields, and the Impl passes 0.
   */
  protected FragmentFindLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TwinklingRefreshLayout twinklingRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.twinklingRefreshLayout = twinklingRefreshLayout;
  }
}
