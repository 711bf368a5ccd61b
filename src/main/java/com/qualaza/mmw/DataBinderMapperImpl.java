/*
 * Maps layout resource ids to data-binding classes for six layouts. getDataBinder turns a resource
 * id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag, and
 * then builds the matching binding. getLayoutId goes from a tag string back to a resource id, and
 * convertBrIdToString turns BR variable ids into names. Ids and tags not listed here give null or
 * 0. collectDependencies returns the base-adapters mapper as its only dependency.
 */
package com.qualaza.mmw;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualaza.mmw.databinding.AddAssetListItemBindingImpl;
import com.qualaza.mmw.databinding.ChecklistOptionFragmentBindingImpl;
import com.qualaza.mmw.databinding.FragmentJobItemsAssetsBindingImpl;
import com.qualaza.mmw.databinding.FragmentSubworkflowCompleteListBindingImpl;
import com.qualaza.mmw.databinding.FragmentSubworkflowListBindingImpl;
import com.qualaza.mmw.databinding.GoogleMapsFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks
   * a layout this mapper does not know.
   */
  private static final int LAYOUT_ADDASSETLISTITEM = 1;

  private static final int LAYOUT_CHECKLISTOPTIONFRAGMENT = 2;

  private static final int LAYOUT_FRAGMENTJOBITEMSASSETS = 3;

  private static final int LAYOUT_FRAGMENTSUBWORKFLOWCOMPLETELIST = 4;

  private static final int LAYOUT_FRAGMENTSUBWORKFLOWLIST = 5;

  private static final int LAYOUT_GOOGLEMAPSFRAGMENT = 6;

  /**
   * The capacity of 6 matches the six entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_asset_list_item, LAYOUT_ADDASSETLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checklist_option_fragment, LAYOUT_CHECKLISTOPTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_items_assets, LAYOUT_FRAGMENTJOBITEMSASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subworkflow_complete_list, LAYOUT_FRAGMENTSUBWORKFLOWCOMPLETELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subworkflow_list, LAYOUT_FRAGMENTSUBWORKFLOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.google_maps_fragment, LAYOUT_GOOGLEMAPSFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id that is not one of the six reads back as 0, which skips the whole block and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view throws here rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The lookup only yields values 1 to 6, so every value that reaches the switch has a case
      // and no default is needed.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDASSETLISTITEM: {
          // The tag must equal the exact expected string. Any other non-null tag throws
          // IllegalArgumentException instead of falling through to null.
          if ("layout/add_asset_list_item_0".equals(tag)) {
            return new AddAssetListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_asset_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTOPTIONFRAGMENT: {
          if ("layout/checklist_option_fragment_0".equals(tag)) {
            return new ChecklistOptionFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for checklist_option_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBITEMSASSETS: {
          if ("layout/fragment_job_items_assets_0".equals(tag)) {
            return new FragmentJobItemsAssetsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_items_assets is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBWORKFLOWCOMPLETELIST: {
          if ("layout/fragment_subworkflow_complete_list_0".equals(tag)) {
            return new FragmentSubworkflowCompleteListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subworkflow_complete_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBWORKFLOWLIST: {
          if ("layout/fragment_subworkflow_list_0".equals(tag)) {
            return new FragmentSubworkflowListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subworkflow_list is invalid. Received: " + tag);
        }
        case  LAYOUT_GOOGLEMAPSFRAGMENT: {
          if ("layout/google_maps_fragment_0".equals(tag)) {
            return new GoogleMapsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for google_maps_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known id with a tagged first view still ends in null. The
      // only extra effect is the tag check above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check stops an unknown tag from unboxing null into a NullPointerException. For
    // example, "layout/google_maps_fragment_0" gives R.layout.google_maps_fragment, and any other
    // string gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base-adapters mapper is created on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its static block runs only when sKeys is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // These pairs repeat the BR constants, so convertBrIdToString(BR.viewModel) returns
      // "viewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so both directions
     * stay consistent.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/add_asset_list_item_0", R.layout.add_asset_list_item);
      sKeys.put("layout/checklist_option_fragment_0", R.layout.checklist_option_fragment);
      sKeys.put("layout/fragment_job_items_assets_0", R.layout.fragment_job_items_assets);
      sKeys.put("layout/fragment_subworkflow_complete_list_0", R.layout.fragment_subworkflow_complete_list);
      sKeys.put("layout/fragment_subworkflow_list_0", R.layout.fragment_subworkflow_list);
      sKeys.put("layout/google_maps_fragment_0", R.layout.google_maps_fragment);
    }
  }
}
