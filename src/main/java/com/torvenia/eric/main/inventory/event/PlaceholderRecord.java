/*
 * Empty ValueHolder subclass with no fields; its type is its only content.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class PlaceholderRecord extends ValueHolder {

}
