/*
 * Carries only the total row count of a paged reply; it stays 0 when absent, and the class is
 * Serializable.
 */
package com.cydador.mylibrary.model;

import java.io.Serializable;

/**
 * 描述：分页信息 {"total_row":N}
 */
public class PageModel implements Serializable {
  private int total_row;
  
  public int getTotal_row() {
    return total_row;
  }
  
  @Override
  public String toString() {
    return "PageModel{total_row=" + total_row + "}";
  }
}
