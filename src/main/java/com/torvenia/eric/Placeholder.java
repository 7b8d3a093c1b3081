/*
 * Declares an empty public class with no fields or methods.
 */
package com.torvenia.eric;

public class Placeholder {
}
