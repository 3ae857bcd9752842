/*
 * Resolves an inflated root view to the binding class of its layout in two steps: getDataBinder
 * turns the R.layout id into a local id 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP, then checks the
 * root's tag before building the matching Impl. getLayoutId runs the other way, from a tag string
 * to the R.layout id, through the nested InnerLayoutIdLookup map. A layout that the lookups do not
 * know yields null or 0. collectDependencies lists one further mapper, from the common module.
 * Both lookup tables and the tag literals in the switch must name the same six layouts.
 */
package com.peltario.ddbz;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltario.ddbz.databinding.ActivityMainBindingImpl;
import com.peltario.ddbz.databinding.ActivitySearchBindingImpl;
import com.peltario.ddbz.databinding.ActivityWallpaperDetailBindingImpl;
import com.peltario.ddbz.databinding.FragmentFindLabelBindingImpl;
import com.peltario.ddbz.databinding.FragmentHotRecommendBindingImpl;
import com.peltario.ddbz.databinding.FragmentMineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's six bound layouts to their binding classes, and hands other layouts to the
 * common module's mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSEARCH = 2;

  private static final int LAYOUT_ACTIVITYWALLPAPERDETAIL = 3;

  private static final int LAYOUT_FRAGMENTFINDLABEL = 4;

  private static final int LAYOUT_FRAGMENTHOTRECOMMEND = 5;

  private static final int LAYOUT_FRAGMENTMINE = 6;

  /**
   * Keys are R.layout ids and values are the local constants above; the array is sized for the six
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    // Local ids start at 1, since SparseIntArray.get returns 0 for a layout of another module.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallpaper_detail, LAYOUT_ACTIVITYWALLPAPERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_label, LAYOUT_FRAGMENTFINDLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_recommend, LAYOUT_FRAGMENTHOTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An absent key gives 0, so a layout of another module skips the whole block and falls through
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag the root cannot be matched to its layout variant, so this fails at once
        // rather than building a binding for an unchecked view.
        throw new RuntimeException("view must have a tag");
      }
      // The root's tag must be the one its layout file carries.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag differs, for example a root tagged for
          // another layout; the message names the tag that was found.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLPAPERDETAIL: {
          if ("layout/activity_wallpaper_detail_0".equals(tag)) {
            return new ActivityWallpaperDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallpaper_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDLABEL: {
          if ("layout/fragment_find_label_0".equals(tag)) {
            return new FragmentFindLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_label is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOTRECOMMEND: {
          if ("layout/fragment_hot_recommend_0".equals(tag)) {
            return new FragmentHotRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested class, so its map is built on the first call here, not when
    // this mapper is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, "layout/fragment_mine_0" gives R.layout.fragment_mine, while a tag with another
    // suffix such as _1 is not in the map and gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // 0 is "_all" and 1 the view model every screen binds.
    return localId == 0 ? "_all" : localId == 1 ? "viewModel" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds just this one mapper, hence the capacity of 1.
    result.add(new com.peltario.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead of by layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      // Must stay in step with the tags checked in getDataBinder.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_wallpaper_detail_0", R.layout.activity_wallpaper_detail);
      sKeys.put("layout/fragment_find_label_0", R.layout.fragment_find_label);
      sKeys.put("layout/fragment_hot_recommend_0", R.layout.fragment_hot_recommend);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
    }
  }
}
