/*
 * Holds an error reply's code and message, read-only after construction; the no-argument
 * constructor leaves them 0 and null.
 */
package com.cydador.mylibrary.model;

/**
 * 描述：错误回复 {"error_code":N,"message":"..."}
 */
public class ErrModel {
  private int error_code;
  private String message;
  
  public ErrModel() {
  }
  
  public ErrModel(int error_code, String message) {
    this.error_code = error_code;
    this.message = message;
  }
  
  public int getError_code() {
    return error_code;
  }
  
  public String getMessage() {
    return message;
  }
  
  @Override
  public String toString() {
    // For code 5 and message "x" this yields ErrModel{error_code=5, message='x'}.
    return "ErrModel{error_code=" + error_code + ", message='" + message + "'}";
  }
}
