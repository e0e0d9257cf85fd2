/*
 * Shows businesses as AMap markers. initHttp requests page p of the business list for the stored
 * coordinates. Each onSuccess adds a marker per business with parsable coordinates, attaches the
 * bean, advances p and requests again, so pages are fetched in sequence until a reply has no
 * businesses. The custom info window inflates a view per marker, and render fills it from the
 * attached bean. Lifecycle calls are forwarded to the MapView.
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.requestbean.BusinessListBean;
import com.allevo.shellriders.homepage.bean.responsebean.BusinessRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家地图：businessList的商家逐页取来，每家一个标记；点标记弹出信息窗(名称、地址、距离)，可去导航或商家详情。
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    private static final int INIT_BUSINESS_LIST = 1;
    private MapView mapView;
    private AMap aMap;
    /**
     * 1-based page of the next request; it advances only after a reply that contains businesses.
     */
    private int p = 1;
    /**
     * Used to tell whether the first marker has been placed, so the camera moves only once.
     */
    private final List<Marker> markers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        TextView centerTitle = (TextView) findViewById(R.id.centerTitle);
        TextView rightImg = (TextView) findViewById(R.id.rightImg);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        centerTitle.setText("商家地图");
        centerTitle.setTextColor(Color.WHITE);
        rightImg.setText("列表");
        rightImg.setTextColor(Color.WHITE);
        rightImg.setOnClickListener(this);
        setUpMap();
        initHttp();
    }

    private void initHttp() {
        BusinessListBean bean = new BusinessListBean(p, MyAccountManagerUtil.getLongitude(), MyAccountManagerUtil.getLatitude());
        HttpUtil.getHttp(this, INIT_BUSINESS_LIST, bean, this);
    }

    private void setUpMap() {
        // getInfoWindow returns a full view, which replaces the whole window frame, so
        // getInfoContents is not consulted and returns null.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View view = getLayoutInflater().inflate(R.layout.layout_map_infowindow, null);
                render(marker, view);
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Turns on the my-location layer; LOCATION_TYPE_LOCATE locates once and centres the map on
        // the user.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Toggles the window on each tap. Returning true consumes the click, so the map's
                // default marker handling does not run.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });
    }

    /**
     * 信息窗：与PositionMapActivity相同的布局和去处
     */
    public void render(Marker marker, View view) {
        // The cast relies on the bean that onSuccess attached to the marker with setObject.
        final BusinessRsBean.ResponseBean bean = (BusinessRsBean.ResponseBean) marker.getObject();
        ((TextView) view.findViewById(R.id.txtName)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.txtAddress)).setText(bean.getAddress());
        ((TextView) view.findViewById(R.id.txtFar)).setText(bean.getFar() + "km");
        ((LinearLayout) view.findViewById(R.id.lnerNavigat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapActivity.this, NavigationActivity.class);
                // NavigationActivity reads the destination's latitude from extra "2" and its
                // longitude from extra "3".
                intent.putExtra("2", bean.getLatitude());
                intent.putExtra("3", bean.getLongitude());
                startActivity(intent);
            }
        });
        ((LinearLayout) view.findViewById(R.id.inerSjInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The business id travels in extra "0" of the intent given to Utils.intentChecker
                // together with SjxqActivity.
                intent.putExtra("0", bean.getId());
                Utils.intentChecker(MapActivity.this, SjxqActivity.class, intent);
            }
        });
    }

    @Override
    public void onSuccess(int type, String result) {
        if (type != INIT_BUSINESS_LIST) {
            return;
        }
        // The whole reply is parsed with Gson. A null or empty response list ends the paging chain
        // without another request.
        List<BusinessRsBean.ResponseBean> list = new Gson().fromJson(result, BusinessRsBean.class).getResponse();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (BusinessRsBean.ResponseBean bean : list) {
            LatLng point;
            try {
                // A business with a missing or non-numeric coordinate gets no marker, but the page
                // still counts as non-empty.
                point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            } catch (Exception e) {
                continue;
            }
            Marker marker = aMap.addMarker(new MarkerOptions().position(point).title(bean.getName())
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sjlb_icon_loc))));
            // Attaching the bean is what lets render fill the info window later.
            marker.setObject(bean);
            // Only the first marker of the first non-empty page moves the camera, centred on it at
            // zoom level 11.
            if (markers.isEmpty()) {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(point, 11)));
            }
            markers.add(marker);
        }
        // Example: if pages 1 and 2 have businesses and page 3 is empty, three requests are made
        // and p ends at 3.
        p++;
        initHttp();//取下一页，直到没有商家
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightImg:
                // Switches to the list screen and closes the map, so Back does not return here.
                startActivity(new Intent(this, CarWashNacigationActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs the activity's resume, pause, save and destroy calls forwarded to
        // it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
