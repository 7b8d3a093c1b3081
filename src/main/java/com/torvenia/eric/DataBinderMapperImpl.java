/*
 * Resolves data-binding classes for this module's layouts. A static table maps the one supported
 * layout resource to a local constant, and getDataBinder checks the root view's tag before it
 * builds the binding. getLayoutId and convertBrIdToString answer reverse lookups from the two
 * inner tables. collectDependencies names the other mappers that cover layouts this one does not.
 */
package com.torvenia.eric;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenia.eric.databinding.LayoutStatusLayoutManagerEmptyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_EMPTY = 1;

  /**
   * Keyed by layout resource ID. SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here, and the local constants start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.layout_status_layout_manager_empty, LAYOUT_EMPTY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not in the table yields 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EMPTY: {
          // Only this exact tag is accepted. A view with any other tag is rejected rather than
          // bound.
          if ("layout/layout_status_layout_manager_empty_0".equals(tag)) {
            return new LayoutStatusLayoutManagerEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_status_layout_manager_empty is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // After the tag check the switch has no cases, so even a known layout returns null for the
    // multi-view form.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is mapped, to "_all"; any other ID returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.torvenia.eric.framwork.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/layout_status_layout_manager_empty_0", R.layout.layout_status_layout_manager_empty);
    }
  }
}
