/*
 * Value holder exposing one VPModel through a public field set at construction.
 */
package com.torvenia.eric.main.mine.item;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.common.base.ValueHolder;

public class VPModelHolder extends ValueHolder {
    public VPModel model;

    public VPModelHolder(VPModel model) {
        this.model = model;
    }
}
