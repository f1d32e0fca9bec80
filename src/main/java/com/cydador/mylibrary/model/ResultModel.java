/*
 * Pairs a reply's payload, typed only as Object so callers must cast or convert it, with its
 * paging info.
 */
package com.cydador.mylibrary.model;

/**
 * 描述：成功回复 {"data":..., "pagination":{"total_row":N}}
 */
public class ResultModel {
  private Object data;
  private PageModel pagination;
  
  public Object getData() {
    return data;
  }
  
  public PageModel getPagination() {
    return pagination;
  }
}
