/*
 * Checked exception; getDetail returns the given message, "" for null, or null after the no-arg
 * constructor.
 */
package com.app.error;

public final class AppException extends Exception {

  private String message;

  public AppException() {
    super();
  }

  public AppException(String message) {
    super(message);
    this.message = message != null ? message : "";
  }

  public final String getDetail() {
    return message;
  }
}
