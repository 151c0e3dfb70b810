/*
 * Maps Android data-binding layout resource ids and view tags to concrete binding classes for six
 * layouts. The static layoutIds table turns a resource id from the R class into a local index from
 * 1 to 6. getDataBinder switches on that index and checks that the root view's tag equals the
 * expected "layout/<name>_0" string before it constructs the binding. getLayoutId goes the other
 * way, from tag string to resource id, through LayoutIdMap, and convertBrIdToString names bindable
 * property ids through BrIdMap. collectDependencies returns the base adapters mapper as this
 * mapper's single dependency.
 */
package com.hikvision.park;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.databinding.BargainListHeaderBindingImpl;
import com.hikvision.park.databinding.BargainListItemLayoutBindingImpl;
import com.hikvision.park.databinding.HeaderCityFirstLetterBindingImpl;
import com.hikvision.park.databinding.ItemCityBindingImpl;
import com.hikvision.park.databinding.SearchCityListHeaderCityFirstLetterBindingImpl;
import com.hikvision.park.databinding.SearchCityListItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean "not one of this mapper's layouts".
   */
  private static final int LAYOUT_BARGAINLISTHEADER = 1;

  private static final int LAYOUT_BARGAINLISTITEMLAYOUT = 2;

  private static final int LAYOUT_HEADERCITYFIRSTLETTER = 3;

  private static final int LAYOUT_ITEMCITY = 4;

  private static final int LAYOUT_SEARCHCITYLISTHEADERCITYFIRSTLETTER = 5;

  private static final int LAYOUT_SEARCHCITYLISTITEMLAYOUT = 6;

  /**
   * Keyed by layout resource id and valued by the local index constants; the capacity of 6 matches
   * the six entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(com.hikvision.park.qujing.R.layout.bargain_list_header, LAYOUT_BARGAINLISTHEADER);
    layoutIds.put(com.hikvision.park.qujing.R.layout.bargain_list_item_layout, LAYOUT_BARGAINLISTITEMLAYOUT);
    layoutIds.put(com.hikvision.park.qujing.R.layout.header_city_first_letter, LAYOUT_HEADERCITYFIRSTLETTER);
    layoutIds.put(com.hikvision.park.qujing.R.layout.item_city, LAYOUT_ITEMCITY);
    layoutIds.put(com.hikvision.park.qujing.R.layout.search_city_list_header_city_first_letter, LAYOUT_SEARCHCITYLISTHEADERCITYFIRSTLETTER);
    layoutIds.put(com.hikvision.park.qujing.R.layout.search_city_list_item_layout, LAYOUT_SEARCHCITYLISTITEMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, so the guard fails and the method falls through to return
    // null without touching the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required because every case compares it against a layout string; a null tag is
      // rejected before any case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BARGAINLISTHEADER: {
          // Calling equals on the string constant tolerates a tag that is not a String; a wrong
          // tag for a known layout id throws rather than returning null.
          if ("layout/bargain_list_header_0".equals(tag)) {
            return new BargainListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bargain_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_BARGAINLISTITEMLAYOUT: {
          if ("layout/bargain_list_item_layout_0".equals(tag)) {
            return new BargainListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bargain_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCITYFIRSTLETTER: {
          if ("layout/header_city_first_letter_0".equals(tag)) {
            return new HeaderCityFirstLetterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_city_first_letter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCITY: {
          if ("layout/item_city_0".equals(tag)) {
            return new ItemCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_city is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHCITYLISTHEADERCITYFIRSTLETTER: {
          if ("layout/search_city_list_header_city_first_letter_0".equals(tag)) {
            return new SearchCityListHeaderCityFirstLetterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_city_list_header_city_first_letter is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHCITYLISTITEMLAYOUT: {
          if ("layout/search_city_list_item_layout_0".equals(tag)) {
            return new SearchCityListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_city_list_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds, since every index from 1 to 6 has a case
    // that either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below cannot fail for
    // those inputs.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked; none of the six layouts gets a
    // binding from this overload, so it returns null once that check passes.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.ids.get(tag);
    // HashMap.get returns null for an absent key, so the explicit check returns 0 instead of
    // unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id that is not one of the 11 keys.
    return BrIdMap.brNames.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdMap {
    /**
     * Id 0 is "_all", and ids 1 to 10 name the bindable properties in alphabetical order.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(11);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "bargainInfo");
      brNames.put(2, "cityInfo");
      brNames.put(3, "cityName");
      brNames.put(4, "downloadSizeUnitStr");
      brNames.put(5, "firstLetter");
      brNames.put(6, "hasUpdate");
      brNames.put(7, "mapSizeUnitStr");
      brNames.put(8, "offlineMapInfo");
      brNames.put(9, "progress");
      brNames.put(10, "status");
    }
  }

  private static class LayoutIdMap {
    /**
     * Inverse of layoutIds: each tag here is the exact string getDataBinder expects for the same
     * layout, so the two tables and the switch must be edited together.
     */
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(6);
    static {
      ids.put("layout/bargain_list_header_0", com.hikvision.park.qujing.R.layout.bargain_list_header);
      ids.put("layout/bargain_list_item_layout_0", com.hikvision.park.qujing.R.layout.bargain_list_item_layout);
      ids.put("layout/header_city_first_letter_0", com.hikvision.park.qujing.R.layout.header_city_first_letter);
      ids.put("layout/item_city_0", com.hikvision.park.qujing.R.layout.item_city);
      ids.put("layout/search_city_list_header_city_first_letter_0", com.hikvision.park.qujing.R.layout.search_city_list_header_city_first_letter);
      ids.put("layout/search_city_list_item_layout_0", com.hikvision.park.qujing.R.layout.search_city_list_item_layout);
    }
  }
}
