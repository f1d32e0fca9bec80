/*
 * Checked exception built from a TExceptionType. The type's string value serves both as the
 * Exception message and as the detailMessage returned by getDetailMessage.
 */
package com.cydador.mylibrary.takephoto.model;

public class TException extends Exception {
  String detailMessage;
  
  public TException(TExceptionType exceptionType) {
    super(exceptionType.getStringValue());
    detailMessage = exceptionType.getStringValue();
  }
  
  public String getDetailMessage() {
    return detailMessage;
  }
}
