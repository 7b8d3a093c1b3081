/*
 * Extends ValueHolder without adding members, so it behaves exactly as ValueHolder does.
 */
package com.torvenia.eric.main.opinion.base;

import com.torvenia.eric.main.common.base.ValueHolder;

public class OpinionBase extends ValueHolder {

}
