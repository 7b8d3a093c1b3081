/*
 * Empty subclass of ValueHolder that adds no fields or methods.
 */
package com.torvenia.eric.push.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class PushPlaceholder extends ValueHolder {

}
