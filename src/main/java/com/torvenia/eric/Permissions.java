/*
 * Holds one constant service permission name, built around the application ID, inside a nested
 * class.
 */
package com.torvenia.eric;

public final class Permissions {

  /**
   * Permission class for com.torvenia.esports.
   */
  public static final class GetuiPermission {
    public static final String SERVICE_PERMISSION = "getui.permission.GetuiService.com.torvenia.esports";
  }
}
