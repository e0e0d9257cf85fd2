/*
 * Draws an AMap map with a straight line between the stored user location and a destination passed
 * as string extras, plus a text line giving the distance. toLatLng parses each pair and yields
 * null when either part is missing or not a number. A missing destination stops before any marker
 * is drawn, and a missing start shows only the destination.
 */
package com.allevo.shellriders.homepage;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

/**
 * 导航：目的地(extra "2"纬度、"3"经度)和我的位置标在地图上，连线并显示直线距离。
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        TextView centerTitle = (TextView) findViewById(R.id.centerTitle);
        TextView txtNavInfo = (TextView) findViewById(R.id.txtNavInfo);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        centerTitle.setText("导航");
        centerTitle.setTextColor(Color.WHITE);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);

        // Extras "2" and "3" are the destination's latitude and longitude, as MapActivity puts
        // them.
        LatLng end = toLatLng(getIntent().getStringExtra("2"), getIntent().getStringExtra("3"));
        LatLng start = toLatLng(MyAccountManagerUtil.getLatitude(), MyAccountManagerUtil.getLongitude());
        // Without a destination nothing is drawn, and only the message is shown.
        if (end == null) {
            txtNavInfo.setText("目的地位置未知");
            return;
        }
        aMap.addMarker(new MarkerOptions().position(end).title("目的地")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sjlb_icon_loc))));
        // Start is null while no location fix has been stored yet.
        if (start == null) {
            // With no start point, the map just centres on the destination at zoom level 14.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(end, 14)));
            txtNavInfo.setText("正在定位，暂无法计算距离");
            return;
        }
        aMap.addMarker(new MarkerOptions().position(start).title("我的位置"));
        aMap.addPolyline(new PolylineOptions().add(start, end).color(Color.BLUE).width(8));
        // The camera fits both points, keeping a 60-pixel margin around them.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(start).include(end).build(), 60));
        // calculateLineDistance returns metres; dividing by 1000 and formatting with %.1f turns
        // 12345 m into "距目的地约12.3km". This is a straight-line distance, not a road distance.
        txtNavInfo.setText(String.format("距目的地约%.1fkm", AMapUtils.calculateLineDistance(start, end) / 1000));
    }

    private static LatLng toLatLng(String latitude, String longitude) {
        try {
            // parseDouble throws NullPointerException on null and NumberFormatException on empty
            // or non-numeric text; both end in null.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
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
