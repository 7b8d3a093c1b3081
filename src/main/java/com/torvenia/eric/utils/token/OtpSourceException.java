/*
 * Checked exception carrying a reason message and, optionally, the underlying cause.
 */
package com.torvenia.eric.utils.token;

public class OtpSourceException extends Exception {
  public OtpSourceException(String reason) {
    super(reason);
  }

  public OtpSourceException(String reason, Throwable cause) {
    super(reason, cause);
  }
}
