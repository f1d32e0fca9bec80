/*
 * Wraps a list of Children categories, each with its goods; the list is null when the source omits
 * it.
 */
package com.zenmeto.meeting.anewshop.adapter;

import com.zenmeto.meeting.bean.Children;

import java.util.List;

public class GoodsAndTypeModel {
    private List<Children> children;

    public List<Children> getChildren() {
        return children;
    }
}
