/*
 * ValueHolder subclass that adds no members, so its type alone distinguishes it.
 */
package com.torvenia.eric.main.market.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class MarketEmptyState extends ValueHolder {
}
