/*
 * Builds the custom info window AMap shows for a tapped marker, using the Integer stored as the
 * marker's object as a list index. In "identifyMode" that index selects a POI from the result
 * passed to setResult and shows its title plus province, city and district names. A choose button
 * then hands the marker's object and position to the registered listener. In any other mode the
 * index selects an entry in the shared static models list, showing its photo, shop name and
 * address. The matching list must be filled, in marker order, before a marker is tapped.
 */
package com.zenmeto.meeting.amap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.poisearch.PoiResult;
import com.bumptech.glide.Glide;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.SellerLocationModel;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter implements AMap.InfoWindowAdapter {

    private Context context;
    private PoiResult poiResult;
    /**
     * Empty by default, so every mode other than "identifyMode" takes the seller branch; setType
     * ignores null and keeps the previous value.
     */
    private String mType = "";
    /**
     * Static, so all adapters share one list; in seller mode marker objects index into it, and its
     * order must match the order the markers were numbered.
     */
    public static final List<SellerLocationModel> models = new ArrayList<>();
    private OnMarkerSelectListener markerSelectListener;

    public InfoAdapter(Context context) {
        this.context = context;
    }

    public void setResult(PoiResult result) {
        this.poiResult = result;
    }

    public void setOnMarkerSelectListener(OnMarkerSelectListener listener) {
        this.markerSelectListener = listener;
    }

    public void setType(String type) {
        if (type != null) {
            this.mType = type;
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // A fresh view is inflated per call, so the button listener below is bound to this marker
        // only.
        final View view = LayoutInflater.from(context).inflate(R.layout.amap_info, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        TextView tvTile = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        Button button = (Button) view.findViewById(R.id.btn_choose);
        if ("identifyMode".equals(mType)) {
            imageView.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markerSelectListener != null) {
                        LatLng latLng = marker.getPosition();
                        markerSelectListener.onClick(marker.getObject(), latLng);
                    }
                }
            });
            // The marker object must be an Integer inside the POI list's range, or the cast or get
            // throws; for example, object 2 shows the third POI of the page.
            tvTile.setText(poiResult.getPois().get(((Integer) marker.getObject()).intValue()).getTitle());
            tvContent.setText(poiResult.getPois().get(((Integer) marker.getObject()).intValue()).getProvinceName()
                    + poiResult.getPois().get(((Integer) marker.getObject()).intValue()).getCityName()
                    + poiResult.getPois().get(((Integer) marker.getObject()).intValue()).getAdName());
        } else {
            imageView.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            // Same index rule as the POI branch, applied to models; Glide loads the photo
            // asynchronously into the new view.
            Glide.with(context).load(models.get(((Integer) marker.getObject()).intValue()).getPhoto()).into(imageView);
            tvTile.setText(models.get(((Integer) marker.getObject()).intValue()).getShop_name());
            tvContent.setText(models.get(((Integer) marker.getObject()).intValue()).getAddr());
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public interface OnMarkerSelectListener {
        void onClick(Object markerObject, LatLng latLng);
    }
}
