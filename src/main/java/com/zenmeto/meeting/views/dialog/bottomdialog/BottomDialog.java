/*
 * Collects a title, a layout choice and a menu resource with its listener through chainable
 * setters, then builds the whole view tree only in show(). The menu resource is inflated into a
 * Menu borrowed from a PopupMenu. Each entry becomes a TextView cell in a GridLayout. A tap
 * dismisses the one Dialog created in the constructor before the listener gets that entry's Item.
 */
package com.zenmeto.meeting.views.dialog.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

// A dialog at the bottom of the screen: a title and the entries of a menu resource, in a grid of
// four columns (layout GRID) or one column (LINEAR). A tap closes it and passes the entry on.
public class BottomDialog {
    private static final int LINEAR = 0;
    private static final int GRID = 1;

    private final Context context;
    private final Dialog dialog;
    private String title;
    /**
     * Any value other than GRID, not only LINEAR, gives one column with the icon to the left of
     * the text.
     */
    private int layout = LINEAR;
    /**
     * Zero means no resource, and show() then builds an empty grid under the title.
     */
    private int menuRes;
    private OnItemClickListener listener;

    public BottomDialog(Context context) {
        this.context = context;
        // The dialog is created once and reused; each show() call replaces its content with a
        // newly built tree.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomDialog title(String title) {
        this.title = title;
        return this;
    }

    public BottomDialog layout(int layout) {
        this.layout = layout;
        return this;
    }

    // Entries always flow row by row, so the orientation changes nothing.
    public BottomDialog orientation(int orientation) {
        return this;
    }

    public BottomDialog inflateMenu(int menuRes, OnItemClickListener listener) {
        this.menuRes = menuRes;
        this.listener = listener;
        return this;
    }

    public void show() {
        // On a density of 3, dp(12) gives (int)(36 + 0.5) = 36 px, used for the outer padding and
        // for each cell's vertical padding.
        int pad = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(16);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setPadding(0, 0, 0, pad);
            root.addView(titleView);
        }
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(layout == GRID ? 4 : 1);
        // Cells share the screen width less the root's side padding. With a reported width of 1080
        // px and 36 px padding that is 1008, so a GRID cell is 252 px wide.
        int width = Utils.getScreenWidth(context) - 2 * pad;
        // The PopupMenu only supplies an empty Menu and an inflater; it is anchored to an
        // unattached View and is never shown.
        PopupMenu popup = new PopupMenu(context, new View(context));
        Menu menu = popup.getMenu();
        if (menuRes != 0) {
            popup.getMenuInflater().inflate(menuRes, menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            final Item item = new Item(String.valueOf(menuItem.getTitle()), menuItem.getIcon());
            TextView cell = new TextView(context);
            cell.setText(item.getTitle());
            cell.setTextSize(13);
            cell.setGravity(layout == GRID ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            cell.setPadding(0, pad, 0, pad);
            if (item.getIcon() != null) {
                // setCompoundDrawables draws each icon at its own bounds, so they are set to 48 dp
                // square first; an icon with empty bounds draws nothing.
                item.getIcon().setBounds(0, 0, dp(48), dp(48));
                if (layout == GRID) {
                    cell.setCompoundDrawables(null, item.getIcon(), null, null);
                } else {
                    cell.setCompoundDrawables(item.getIcon(), null, null, null);
                }
                cell.setCompoundDrawablePadding(dp(6));
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs. The listener field is read at
                    // tap time, so a later inflateMenu call changes who receives the Item.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.click(item);
                    }
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = layout == GRID ? width / 4 : width;
            grid.addView(cell, lp);
        }
        root.addView(grid);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background removes the default dialog frame around the white
            // root. Bottom gravity with full width places the sheet along the screen's bottom
            // edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
