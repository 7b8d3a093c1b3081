/*
 * Data-binding variable ID constants; only _all is declared, with ID 0.
 */
package com.torvenia.eric;

public class BR {
  public static final int _all = 0;
}
