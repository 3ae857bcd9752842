package com.peltario.ddbz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of fragment_mine that have ids: no view with an id. Every field is final and
 * set once in the constructor.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * The Impl passes 0 as _localFieldCount, since the layout observes no fields.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
