/*
 * LinearLayoutManager whose vertical scrolling can be switched off by a flag that is fixed when
 * the manager is built, since no setter exists. When the flag is false, canScrollVertically always
 * returns false; when it is true, the answer comes from the superclass.
 */
package com.zenmeto.meeting.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class RVScrollLinearLayoutManager extends LinearLayoutManager {
   private boolean isCan;
    public RVScrollLinearLayoutManager(Context context,boolean isCan) {
        super(context);
        this.isCan=isCan;
    }

    @Override
    public boolean canScrollVertically() {
        return isCan&&super.canScrollVertically();
    }
}
