/*
 * Holds the title and the possibly null icon of one menu entry; BottomDialog builds one per entry
 * and passes it to the listener on a tap.
 */
package com.zenmeto.meeting.views.dialog.bottomdialog;

import android.graphics.drawable.Drawable;

// One menu entry of a BottomDialog.
public class Item {
    private final String title;
    private final Drawable icon;

    public Item(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
