/*
 * Stores an image's original and compressed paths; with no setters, both keep the single
 * constructor path for the object's whole life.
 */
package com.cydador.mylibrary.takephoto.model;

/**
 * 描述：一张拍摄或选择的图片；没有压缩时 compressPath 与 originalPath 相同
 */
public class TImage {
  private String originalPath;
  private String compressPath;
  
  public TImage(String path) {
    this.originalPath = path;
    this.compressPath = path;
  }
  
  public String getOriginalPath() {
    return originalPath;
  }
  
  public String getCompressPath() {
    return compressPath;
  }
}
