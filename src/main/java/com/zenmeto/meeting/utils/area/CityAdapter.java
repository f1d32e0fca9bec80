/*
 * Builds each row as a padded TextView in code, with no layout file, and fills it with the name of
 * the bean at that position. A click reports the row's current adapter position to the listener.
 * The adapter reads the list it was given directly, so later changes to that list show only after
 * the adapter is notified.
 */
package com.zenmeto.meeting.utils.area;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

// One text row per place.
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private final Context context;
    private final List<CityInfoBean> list;
    private OnItemSelectedListener listener;

    public CityAdapter(Context context, List<CityInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        // 15dp converted to pixels for the current screen, e.g. 30px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        // Without a unit, setTextSize takes scaled pixels, so the text follows the user's
        // font-size setting.
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor("#333333"));
        // Full width makes the whole row, not just the text, respond to taps.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // The listener field is read at click time, so a listener set after rows are bound still
        // receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is taken when the row is tapped, not when it was bound, so it
                    // stays right after items move; it is -1 (NO_POSITION) if the item has just
                    // been removed.
                    listener.onItemSelected(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
