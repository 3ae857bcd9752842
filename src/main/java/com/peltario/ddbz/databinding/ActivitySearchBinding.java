/*
 * Abstract base that holds the nine id'd views of activity_search as public final fields for
 * callers to reach through the binding. ActivitySearchBindingImpl builds it, casting each view
 * from its mapBindings slot.
 */
package com.peltario.ddbz.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.peltario.ddbz.view.FlowLayout;

/**
 * Exposes the views of activity_search that have ids: the search box, the history and hot word
 * blocks and the result list. Every field is final and set once in the constructor.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FlowLayout historyFlow;

  @NonNull
  public final FlowLayout hotFlow;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchNoContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout twinklingRefreshLayout;

  /**
   * Views come in alphabetical order of field name, not in layout order, so the Impl passes
   * etSearch from slot 1 first and twinklingRefreshLayout from slot 7 last.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, FlowLayout historyFlow, FlowLayout hotFlow, ImageView imgDelete,
      LinearLayout llHistory, LinearLayout llSearch, LinearLayout llSearchNoContent,
      RecyclerView recyclerView, TwinklingRefreshLayout twinklingRefreshLayout) {
    // _localFieldCount goes straight to the base class; the Impl passes 0, as it observes no
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.historyFlow = historyFlow;
    this.hotFlow = hotFlow;
    this.imgDelete = imgDelete;
    this.llHistory = llHistory;
    this.llSearch = llSearch;
    this.llSearchNoContent = llSearchNoContent;
    this.recyclerView = recyclerView;
    this.twinklingRefreshLayout = twinklingRefreshLayout;
  }
}
