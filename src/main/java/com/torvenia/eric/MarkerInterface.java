/*
 * Declares an empty interface with no members, usable only as a type.
 */
package com.torvenia.eric;

public interface MarkerInterface {
}
