/*
 * Fills a grid of cells that each show an image and a caption, taken either from parallel
 * resource-id and text arrays or from parallel lists of image paths and titles that Glide loads.
 * Which source is used depends only on whether titles is non-null, so each instance keeps the mode
 * its constructor chose. getView reuses recycled cell views and keeps their child views in a
 * holder stored as the view's tag, so findViewById runs only when a cell is first inflated.
 */
package com.zenmeto.meeting.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.LiveListFragment;

import java.util.List;

//适配器
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private int[] dataPic;
    private String[] dataText;
    private List<String> pics;
    private List<String>  titles;
    LiveListFragment ll;

    /**
     * Array mode: data holds drawable resource ids, shown at the same index as each caption in
     * dataText; titles stays null, which selects this mode.
     */
    public  GridViewAdapter(Context context, int[] data, String[] dataText) {
        this.context = context;
        this.dataPic = data;
        this.dataText = dataText;
    }

    /**
     * List mode: pics holds image paths or URLs for Glide, matched by index with titles.
     */
    public  GridViewAdapter(Context context, List<String> pics, List<String> titles) {
        this.context = context;
        this.pics = pics;
        this.titles = titles;
    }

    /**
     * Same list mode as the two-list constructor, and also keeps the given fragment in ll.
     */
    public  GridViewAdapter(Context context, List<String> pics, List<String> titles,LiveListFragment ll) {
        this.context = context;
        this.pics = pics;
        this.titles = titles;
        this.ll = ll;
    }

    @Override
    public int getCount() {
        // Row count follows titles (or dataText for the array constructor), so pics (or dataPic)
        // must have at least as many entries, because getView reads them at the same position.
        return  titles != null ? titles.size() : dataText.length;
    }

    @Override
    public Object getItem(int arg0) {
        // Rows are read only inside getView by position, so no item object or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // A null convertView means no recycled cell; inflating with attachToRoot false lets the
        // grid attach the cell itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_adapter, parent, false);
            holderView = new HolderView();
            holderView.iv_ll = (LinearLayout) convertView.findViewById(R.id.go_to_zhibo);
            holderView.iv_pic = (ImageView) convertView.findViewById(R.id.list_pic);
            holderView.iv_text = (TextView) convertView.findViewById(R.id.list_text);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Same null test as getCount, so the data read here always comes from the source that set
        // the row count.
        if (titles != null) {
            holderView.iv_text.setText(titles.get(position));
            // Glide replaces any earlier request on this recycled ImageView, so a reused cell does
            // not keep loading the previous row's image.
            Glide.with(context).load(pics.get(position)).into(holderView.iv_pic);
        } else {
            holderView.iv_text.setText(dataText[position]);
            holderView.iv_pic.setImageResource(dataPic[position]);
        }
        return convertView;
    }

    public class HolderView {
        private LinearLayout iv_ll;
        private ImageView iv_pic;
        private TextView iv_text;
    }


}
