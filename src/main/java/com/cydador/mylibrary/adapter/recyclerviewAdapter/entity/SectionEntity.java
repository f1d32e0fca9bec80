/*
 * Holds one row of a sectioned list: either a header with a title and an optional icon URL or
 * name, or a data item in t. The chosen constructor decides which kind of row it is, and header
 * rows always leave t null.
 */
package com.cydador.mylibrary.adapter.recyclerviewAdapter.entity;

/**
 * 基于Rview的Header分组封装
 */

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public String header;
    public String headerIcon;
    public T t;
    
    public SectionEntity (boolean isHeader,String headerIcon,String header) {
        this.isHeader = isHeader;
        this.headerIcon = headerIcon;
        this.header = header;
        this.t = null;
    }
    
    public SectionEntity (boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.headerIcon = null;
        this.header = header;
        this.t = null;
    }
    
    /**
     * Item rows force isHeader to false, so list code can tell the two kinds apart by that flag
     * alone.
     */
    public SectionEntity (T t) {
        this.isHeader = false;
        this.headerIcon = null;
        this.header = null;
        this.t = t;
    }
}
