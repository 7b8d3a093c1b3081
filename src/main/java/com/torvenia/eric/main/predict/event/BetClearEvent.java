/*
 * Adds no fields to ValueHolder, so only its type tells it apart.
 */
package com.torvenia.eric.main.predict.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class BetClearEvent extends ValueHolder {
}
