/*
 * Value holder subtype that adds no fields or behavior to ValueHolder.
 */
package com.torvenia.eric.main.mine.item;

import com.torvenia.eric.main.common.base.ValueHolder;

public class EmptyItem extends ValueHolder {
}
