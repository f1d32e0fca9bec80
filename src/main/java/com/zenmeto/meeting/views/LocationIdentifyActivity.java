/*
 * Lets the user search points of interest by keyword, show each result as a map marker, and return
 * a chosen one to the caller. It reuses the inherited map screen and keeps its location panel
 * hidden. The search button, pull-to-refresh and load-more each rebuild the query from the shared
 * keyword and currentPage fields and start an asynchronous search. onPoiSearched replaces all
 * markers with the latest page and tags each marker with its index in the result; the marker
 * callback uses that index to confirm the address and return it with its coordinates.
 */
package com.zenmeto.meeting.views;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.amap.InfoAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LocationIdentifyActivity extends SellerLocationActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener,PoiSearch.OnPoiSearchListener, InfoAdapter.OnMarkerSelectListener{

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Set only when the search button is tapped; refresh and load-more reuse the last value.
     */
    private String keyword="";
    /**
     * Page index sent with each query: refresh resets it to 0 and each load-more adds one, so a
     * refresh followed by two load-mores requests page 2. The search button does not reset it.
     */
    private int currentPage=0;

    /**
     * Latest accepted result; the confirm dialog indexes into its POI list, so it must be set
     * before any marker is tapped.
     */
    private PoiResult poiResult;



    public static final int REQUESTADDRESS=0x7F2;

    /**
     * Result code handed to setResult when the user confirms an address.
     */
    public static final int SELECTSUCCEED=0x3F9;

    @Override
    protected void requestData() {
        // Hides the location panel and positions the map through the inherited setPosition, then
        // turns on both pull gestures so they drive the paged search.
        llLocation.setVisibility(View.GONE);
        setPosition();
        ivSearch.setOnClickListener(this);
        srlLocation.setEnableLoadmore(true);
        srlLocation.setEnableRefresh(true);
        srlLocation.setOnRefreshListener(this);
        srlLocation.setOnLoadmoreListener(this);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The panel is hidden again on every camera move and when a move ends, so it does not
        // reappear on this screen.
        llLocation.setVisibility(View.GONE);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        llLocation.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                keyword=edtSearch.getText().toString().trim();
                doSearchQuery();
                break;
        }
    }

    @Override
    protected void changeCamera(CameraUpdate update) {
        // Moves the camera immediately instead of animating.
        aMap.moveCamera(update);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage=0;
        doSearchQuery();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        currentPage++;
        doSearchQuery();
    }

    protected void doSearchQuery() {
        // A new Query is built on every call; onPoiSearched drops any response whose query does
        // not equal the one held in this field.
        query = new PoiSearch.Query(keyword, "", "");
        // Ten results per page, limited to the city; the type and city arguments are empty.
        query.setPageSize(10);
        query.setPageNum(currentPage);
        query.setCityLimit(true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Both indicators are stopped whichever gesture started the search, and before the status
        // check, so they also stop when the search fails.
        srlLocation.finishRefresh();
        srlLocation.finishLoadmore();
        // Only status 1000 is handled; any other status leaves the map as it was and shows no
        // message.
        if(i==1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(query)) {
                    this.poiResult=poiResult;
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    // Clearing first means each page replaces the previous markers instead of
                    // adding to them.
                    aMap.clear();
                    infoWindowAdapter = new InfoAdapter(this);
                    ((InfoAdapter) infoWindowAdapter).setType("identifyMode");
                    ((InfoAdapter) infoWindowAdapter).setResult(poiResult);
                    ((InfoAdapter) infoWindowAdapter).setOnMarkerSelectListener(this);
                    aMap.setInfoWindowAdapter(((InfoAdapter) infoWindowAdapter));
                    for (int j = 0; j < poiResult.getPois().size(); j++) {
                        LatLng latLng = new LatLng(poiResult.getPois().get(j).getLatLonPoint().getLatitude()
                                , poiResult.getPois().get(j).getLatLonPoint().getLongitude());
                        // The shared markerOptionsDog is reused; each addMarker takes its current
                        // position, title and district snippet.
                        markerOptionsDog.position(latLng)
                                .title(poiResult.getPois().get(j).getTitle())
                                .snippet(poiResult.getPois().get(j).getAdName()).draggable(false);
                        mMarkerDog = aMap.addMarker(markerOptionsDog);
                        // The index j is stored on the marker; onClick(Object, LatLng) below casts
                        // its object to int and uses it as an index into poiResult.getPois().
                        mMarkerDog.setObject(j);
                    }
                }
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onClick(Object object,final LatLng latLng) {
        ButtonDialog buttonDialog=new ButtonDialog();
        buttonDialog.setType("warning");
        // The question joins province, city, district and POI title, all read from poiResult at
        // the index in object.
        buttonDialog.setDialog("提示","确定地址为"+poiResult.getPois().get((int)object).getProvinceName()+
        poiResult.getPois().get((int)object).getCityName()+poiResult.getPois().get((int)object).getAdName()+
        poiResult.getPois().get((int)object).getTitle()+"吗？");
        buttonDialog.setOnClickListener(new ButtonDialog.OnClickListener() {
            @Override
            public void onClick(String type, String id) {
                // Only the button id "right" confirms: the same joined address and the given
                // coordinates go back as extras with SELECTSUCCEED, then the screen finishes.
                // Other ids do nothing here.
                if("right".equals(id)){
                   Intent intent =new Intent();
                    intent.putExtra("address",poiResult.getPois().get((int)object).getProvinceName()+
                            poiResult.getPois().get((int)object).getCityName()+poiResult.getPois().get((int)object).getAdName()+
                            poiResult.getPois().get((int)object).getTitle());
                    intent.putExtra("lat",latLng.latitude);
                    intent.putExtra("lng",latLng.longitude);
                    setResult(SELECTSUCCEED,intent);
                    LocationIdentifyActivity.this.finish();
                }
            }
        });
        buttonDialog.show(getSupportFragmentManager(),"warning");
    }
}
