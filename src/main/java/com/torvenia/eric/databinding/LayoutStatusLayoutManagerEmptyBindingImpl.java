/*
 * Binds a layout with no variables or observed fields, so its only state is the dirty flag.
 * hasPendingBindings is true from construction until executeBindings clears the flag.
 */
package com.torvenia.eric.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_status_layout_manager_empty. The layout binds no variables, so binding only
 * clears the root's layout tag.
 */
public class LayoutStatusLayoutManagerEmptyBindingImpl extends ViewDataBinding {

  /**
   * All bits are set at first, but the constructor's invalidateAll narrows this to the single bit
   * 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutStatusLayoutManagerEmptyBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero observed fields, which is why onFieldChange never reports a change.
    super(bindingComponent, root, 0);
    root.setTag(null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts no variable: every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
