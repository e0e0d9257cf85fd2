/*
 * Shows one business location on an AMap map, with a marker that bounces when tapped and an info
 * window leading to navigation or to the business details. onCreate reads the coordinates and a
 * title from the launching Intent. initView binds the views, forwards onCreate to the MapView and
 * caches the map in aMap. initMap(String, String) then adds the marker, attaches a ResponseBean
 * built from Intent extras and calls setUpMap. setUpMap installs the info-window adapter, which
 * inflates a layout and fills it through render, and a marker click listener that runs jumpPoint.
 * The lifecycle overrides forward each step to the MapView.
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.responsebean.BusinessRsBean;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class PositionMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which render passes the business id to SjxqActivity.
     */
    private static final String BUNDLE_BEAN = "0";
    private ImageButton leftBtn;
    private TextView centerTitle;
    private TextView rightImg;
    private ImageView rightImgPic;
    private RelativeLayout titleBorder;
    private MapView mapView;
    /**
     * Map controller cached by initMap(); setUpMap and jumpPoint use it, so it must be set before
     * either runs.
     */
    private AMap aMap;
    private static final String APP_FOLDER_NAME = "BK_DRIVER";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private List<BusinessRsBean.ResponseBean> businessRsBeanlist;
    private int p = 1;
    private static final int INIT_BUSINESS_LIST = 1;
    /**
     * Raw strings from the launching Intent; they are parsed only in initMap(String, String).
     */
    private String longitude, latitude,title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The coordinates arrive as strings and must both hold numbers, because initMap(String,
        // String) parses them with Double.valueOf and catches no failure there.
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        title=getIntent().getStringExtra("title");
        businessRsBeanlist = new ArrayList<>();
        // initView must come first: it calls mapView.onCreate and sets aMap, and the marker setup
        // below needs both.
        initView(savedInstanceState);
        // aMap was already set by the call inside initView, so this call stops at its null check.
        this.initMap();

        this.initMap(latitude,longitude);

    }

    private void initMap(String latitude,String longitude) {
        LatLng point = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        // draggable(true) lets the user move the marker away from the business; jumpPoint's final
        // step puts it back on the bean's stored coordinates.
        Marker addMarker = mapView.getMap().addMarker(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sjlb_icon_loc)))
                       .draggable(true));
        addMarker.setTitle(title);
        // render and jumpPoint read this bean back through marker.getObject(), so every field they
        // show or parse is filled here from the Intent extras.
        BusinessRsBean.ResponseBean bean = new BusinessRsBean.ResponseBean();
        bean.setId(getIntent().getStringExtra("business_id"));
        bean.setName(title);
        bean.setAddress(getIntent().getStringExtra("address"));
        bean.setLatitude(latitude);
        bean.setLongitude(longitude);
        try {
            // calculateLineDistance gives metres between the business and the stored account
            // position; dividing by 1000 and formatting with one decimal gives kilometres, e.g.
            // 1234 m becomes 1.234 and then "1.2".
            bean.setFar(String.format("%.1f", AMapUtils.calculateLineDistance(point, new LatLng(Double.valueOf(MyAccountManagerUtil.getLatitude()), Double.valueOf(MyAccountManagerUtil.getLongitude()))) / 1000));
        } catch (Exception e) {
            // Any failure, such as a stored account coordinate that is missing or not a number,
            // leaves "--", which render then shows as "--km".
            bean.setFar("--");
        }
        addMarker.setObject(bean);

        // setUpMap moves the camera to this point and installs the listeners, using the aMap set
        // by initMap().
        setUpMap(point);
    }

    private void initView(Bundle savedInstanceState) {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);// 此方法必须重载
        initMap();
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        centerTitle.setText("服务网点");
        centerTitle.setTextColor(Color.WHITE);

    }

    /**
     * 初始化AMap
     */
    private void initMap() {
        // The null check keeps the first map object across repeated calls.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    /**
     * Fills the info-window view from the marker's ResponseBean and sets the two click targets;
     * both listeners read marker.getObject() again at click time instead of reusing object.
     */
    public void render(final Marker marker, View view) {
        final TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtAddress = (TextView) view.findViewById(R.id.txtAddress);
        TextView txtFar = (TextView) view.findViewById(R.id.txtFar);
        BusinessRsBean.ResponseBean object = (BusinessRsBean.ResponseBean) marker.getObject();
        //设置窗口内容
        LinearLayout lnerNavigat = (LinearLayout) view.findViewById(R.id.lnerNavigat);
        lnerNavigat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PositionMapActivity.this, NavigationActivity.class);
                // NavigationActivity receives the latitude under key "2" and the longitude under
                // key "3", both as the bean's strings.
                intent.putExtra("2", ((BusinessRsBean.ResponseBean) marker.getObject()).getLatitude());
                intent.putExtra("3", ((BusinessRsBean.ResponseBean) marker.getObject()).getLongitude());
                startActivity(intent);
            }
        });
        LinearLayout inerSjInfo = (LinearLayout) view.findViewById(R.id.inerSjInfo);
        inerSjInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(BUNDLE_BEAN, ((BusinessRsBean.ResponseBean) marker.getObject()).getId());
                // The business id goes under BUNDLE_BEAN ("0"); Utils.intentChecker is given this
                // prepared intent and the target class.
                Utils.intentChecker(PositionMapActivity.this, SjxqActivity.class, intent);
            }
        });

        txtName.setText(object.getName());
        txtAddress.setText(object.getAddress());
        // The value was already converted to kilometres in initMap(String, String), or is "--"
        // when it could not be computed.
        txtFar.setText(object.getFar() + "km");
    }

    //定位
    private void setUpMap(LatLng latLng) {

        //设置定位位置
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 5)));
        //设置点击Marker
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // getInfoWindow returns a complete view, so this layout forms the whole window; a
            // fresh view is inflated and filled by render on every call.
            @Override
            public View getInfoWindow(final Marker marker) {
                //获取自定义的布局，设置给窗口
                View inflate = getLayoutInflater().inflate(R.layout.layout_map_infowindow, null);
                render(marker, inflate);
                return inflate;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // No contents view is supplied; the window comes entirely from getInfoWindow.
                return null;
            }
        });

        //设置点击按钮定位我的位置
        UiSettings settings = aMap.getUiSettings();

        settings.setMyLocationButtonEnabled(true);//显示默认的定位按钮
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置


        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);



        // A marker click bounces that marker and toggles its info window open or closed.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                jumpPoint(marker);
                BusinessRsBean.ResponseBean beanmarker = (BusinessRsBean.ResponseBean) marker.getObject();

                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                // Returning true marks the click as handled, so AMap's own default marker-click
                // behaviour is not applied on top of the toggle above.
                return true;
            }
        });


    }

    // Marker 弹跳动画，结束后回到商家坐标
    public void jumpPoint(final Marker marker) {
        // The Handler belongs to the thread that handled the click, so every animation frame runs
        // on the UI thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        // The target is the position at click time; if the marker is mid-bounce or was dragged,
        // this is not the business location, which is why the last frame resets from the bean.
        final LatLng position = marker.getPosition();
        // Screen y grows downward, so an offset of -100 puts the start point 100 pixels above the
        // marker; converting it back gives the LatLng the bounce drops from.
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new BounceInterpolator();
        final long duration = 1500;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 计算动画执行的时间
                long elapsed = SystemClock.uptimeMillis() - start;
                // elapsed/duration runs from 0 toward 1 over 1500 ms; BounceInterpolator turns it
                // into t, which reaches 1 and falls back several times, so the marker hits its
                // target and rebounds.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // Linear blend of the two points: t = 0 is the raised start and t = 1 the target,
                // so t = 0.5 places the marker about 50 pixels above the target.
                double lng = t * position.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * position.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    // A 16 ms delay between frames gives roughly 60 updates per second until t
                    // reaches 1.
                    handler.postDelayed(this, 16);
                } else {
                    // After the last frame the marker is placed on the bean's coordinates; if they
                    // do not parse, the exception is swallowed and the marker stays at the last
                    // interpolated point.
                    double latitude = 0;
                    double longitude = 0;
                    try {
                        latitude = Double.parseDouble(((BusinessRsBean.ResponseBean) marker.getObject()).getLatitude());
                        longitude = Double.parseDouble(((BusinessRsBean.ResponseBean) marker.getObject()).getLongitude());
                        marker.setPosition(new LatLng(latitude, longitude));
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView receives every lifecycle step that the activity receives, here the destroy
        // step.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
        mapView.onPause();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                // The back button in the title bar closes this screen.
                finish();
                break;
            case R.id.rightImg:
                // Opens CarWashNacigationActivity without extras.
                Intent intent = new Intent(this, CarWashNacigationActivity.class);
                startActivity(intent);
                break;
        }
    }
}
