/*
 * Value holder carrying a single VPModel in a public field set by its constructor.
 */
package com.torvenia.eric.main.mine.item;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.common.base.ValueHolder;

public class VPModelItem extends ValueHolder{
    public VPModel model;

    public VPModelItem(VPModel model) {
        this.model = model;
    }
}
