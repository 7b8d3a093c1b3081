/*
 * Empty ValueHolder subclass with no fields, told apart by type alone.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class StatusTag extends ValueHolder {
}
