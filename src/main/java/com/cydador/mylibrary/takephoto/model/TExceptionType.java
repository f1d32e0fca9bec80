/*
 * Lists three image-capture failure kinds, each carrying a fixed user-facing message that
 * getStringValue returns.
 */
package com.cydador.mylibrary.takephoto.model;

public enum TExceptionType {
  TYPE_NO_CAMERA("没有相机"),
  TYPE_NO_IMAGE("没有选择图片"),
  TYPE_WRITE_FAIL("保存图片失败");
  
  private final String stringValue;
  
  TExceptionType(String stringValue) {
    this.stringValue = stringValue;
  }
  
  public String getStringValue() {
    return stringValue;
  }
}
