/*
 * Wraps the image list of one capture or pick; the same list object is kept and handed back.
 */
package com.cydador.mylibrary.takephoto.model;

import java.util.ArrayList;

public class TResult {
  private ArrayList<TImage> images;
  
  public TResult(ArrayList<TImage> images) {
    this.images = images;
  }
  
  public ArrayList<TImage> getImages() {
    return images;
  }
}
