/*
 * Hosts the bottom-tab screen: every tab change goes through the RadioGroup's onCheckedChanged
 * into showTab, whether it comes from a tap, selectTab, an EventBus EventBean or a
 * "home_to_second" broadcast. showTab hides the current fragment and shows the target one,
 * creating it on first use. A "cxdb_camera_photos" broadcast starts a camera capture or a gallery
 * pick, and onActivityResult hands the image to upload, which compresses and posts it. onSuccess
 * then broadcasts "cxdb_photo_callback" with the returned address, and photoType carries the
 * requested side through that whole chain. onCreate also starts periodic AMap location, whose
 * fixes are saved to MyAccountManagerUtil.
 */
package com.allevo.shellriders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.butler_riders.ButlerRidersFragment;
import com.allevo.shellriders.carinsurance.fragment.CarInsuranceFragment;
import com.allevo.shellriders.carloan.fragment.CarLoanFragment;
import com.allevo.shellriders.homepage.HomeFragment;
import com.allevo.shellriders.homepage.HomePageFragment;
import com.allevo.shellriders.homepage.bean.simplebean.EventBean;
import com.allevo.shellriders.my_recommendation.MyRecommendationFragment;
import com.allevo.shellriders.persionalcenter.PersionalCenterFragment;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.tools.bitmapTools;
import com.allevo.shellriders.userdcar.fragment.AuserdCarFragment;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 主界面：底部标签切换各个碎片；接收切换标签的事件和广播；替车险碎片拍照/选图并上传行驶证；开启高德定位。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        HttpUtil.HttpCallBack, AMapLocationListener {
    /** 标签的顺序 */
    public static final int TAB_HOME = 0, TAB_HOMEPAGE = 1, TAB_INSURANCE = 2, TAB_USERD_CAR = 3,
            TAB_LOAN = 4, TAB_BUTLER = 5, TAB_RECOMMEND = 6, TAB_PERSONAL = 7;
    /**
     * Each index here equals its TAB_* constant, so TAB_IDS[TAB_LOAN] is the loan tab's radio id.
     * A new tab needs an entry here in the same order, plus a case in newTab.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_homepage, R.id.main_tab_insurance,
            R.id.main_tab_userdcar, R.id.main_tab_loan, R.id.main_tab_butler, R.id.main_tab_recommend,
            R.id.main_tab_personal};
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 2;
    /**
     * Request type given to HttpUtil.postBkHttp and checked in onSuccess to recognise the upload
     * reply.
     */
    private static final int UPLOAD_IMAGE = 37;

    /**
     * One slot per tab, filled the first time the tab is shown and reused afterwards, so a hidden
     * tab keeps its fragment and view state.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Stays -1 until the first showTab, which tells showTab there is no fragment to hide yet.
     */
    private int currentTab = -1;
    private RadioGroup tabs;
    private AMapLocationClient locationClient;
    /**
     * PHOTO_TYPE of the latest photo request; it is sent as photoFace and echoed in the callback
     * broadcast, so a newer request overwrites it.
     */
    private String photoType;
    /**
     * File the camera was asked to write; onActivityResult uploads it when the capture returns.
     */
    private File cameraFile;

    /**
     * Only the two actions registered in onCreate reach this receiver, so anything that is not
     * "home_to_second" is handled as a photo request.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("home_to_second".equals(intent.getAction())) {
                // Only transform "2" switches to the used-car tab; any other value or a missing
                // extra is ignored.
                if ("2".equals(intent.getStringExtra("transform"))) {
                    selectTab(TAB_USERD_CAR);
                }
            } else {
                photoType = intent.getStringExtra("PHOTO_TYPE");
                // photo_categoy "1" opens the camera; any other value, including a missing extra,
                // opens the gallery picker.
                if ("1".equals(intent.getStringExtra("photo_categoy"))) {
                    takePhoto();
                } else {
                    Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pick, IMAGE_REQUEST_CODE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // Needs tabs set and the listener attached first: checking TAB_HOME fires
        // onCheckedChanged, which shows the home fragment.
        selectTab(TAB_HOME);
        // Paired with the unregister in onDestroy; while registered, onEvent can switch tabs.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter("home_to_second");
        filter.addAction("cxdb_camera_photos");
        // Only broadcasts sent through LocalBroadcastManager in this process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        startLocation();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // locationClient stays null if startLocation threw before creating it.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /** 切换到第index个标签 */
    public void selectTab(int index) {
        // Only checks the radio button; the switch itself happens in onCheckedChanged. An index
        // outside 0..7 throws ArrayIndexOutOfBoundsException.
        tabs.check(TAB_IDS[index]);
    }

    /**
     * Returns -1 before the first tab is shown, otherwise a TAB_* index.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio id back to its index. A re-check of the shown tab is skipped, and
        // an id not in TAB_IDS (such as -1 from a cleared group) matches nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId && i != currentTab) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On the first call there is nothing to hide.
        if (currentTab >= 0) {
            ft.hide(fragments[currentTab]);
        }
        // Created lazily: the first visit adds the fragment to main_content, and later visits only
        // show it again.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        // Lets the switch happen even after onSaveInstanceState, for example from a broadcast or
        // an event while paused, instead of throwing IllegalStateException.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * Any index not matched by a case, including TAB_PERSONAL, falls to the personal center
     * fragment.
     */
    private static Fragment newTab(int index) {
        switch (index) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_HOMEPAGE:
                return new HomePageFragment();
            case TAB_INSURANCE:
                return new CarInsuranceFragment();
            case TAB_USERD_CAR:
                return new AuserdCarFragment();
            case TAB_LOAN:
                return new CarLoanFragment();
            case TAB_BUTLER:
                return new ButlerRidersFragment();
            case TAB_RECOMMEND:
                return new MyRecommendationFragment();
            default:
                return new PersionalCenterFragment();
        }
    }

    /** 1 车友管家，2 推荐，3 个人中心 */
    @Subscribe
    public void onEvent(EventBean event) {
        // Type 1 opens the butler tab, 2 the recommendation tab and 3 the personal tab; every
        // other type is ignored.
        switch (event.getType()) {
            case 1:
                selectTab(TAB_BUTLER);
                break;
            case 2:
                selectTab(TAB_RECOMMEND);
                break;
            case 3:
                selectTab(TAB_PERSONAL);
                break;
            default:
                break;
        }
    }

    private void startLocation() {
        try {
            // 定位SDK要求先告知隐私政策已展示并同意
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            // The client is built on the application context rather than the activity, and it is
            // released in onDestroy.
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            // The interval is in milliseconds: 60 * 1000 asks for a fix every minute.
            option.setInterval(60 * 1000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            KLog.d("定位失败: " + e);
        }
    }

    /** 定位成功时保存城市和经纬度 */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 means the fix succeeded; only then are city and coordinates stored as
        // strings for the other screens.
        if (location != null && location.getErrorCode() == 0) {
            MyAccountManagerUtil.setCity(location.getCity());
            MyAccountManagerUtil.setLongitude(String.valueOf(location.getLongitude()));
            MyAccountManagerUtil.setLatitude(String.valueOf(location.getLatitude()));
            // The home fragment may not exist yet, or its view may be gone, so the title is
            // updated only when both are present.
            View home = fragments[TAB_HOME] == null ? null : fragments[TAB_HOME].getView();
            if (home != null) {
                ((TextView) home.findViewById(R.id.tv_base_title_location)).setText(location.getCity());
            }
        } else if (location != null) {
            // A null location is ignored silently.
            KLog.d("定位失败: " + location.getErrorCode() + " " + location.getErrorInfo());
        }
    }

    private void takePhoto() {
        // Without storage the request ends with a toast and no capture.
        if (!Utils.hasSdcard()) {
            ToastUtil.showShort(this, "未找到存储卡，无法存储照片！");
            return;
        }
        // Named by the current time in milliseconds, for example 1500000000000.jpg, in the
        // external storage root.
        cameraFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared in the manifest. The content Uri plus
        // the write-grant flag lets the camera app write into cameraFile.
        Uri output = FileProvider.getUriForFile(this, "com.allevo.shellriders.photos", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or capture uploads nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            // With EXTRA_OUTPUT set, the photo is in cameraFile rather than in the result intent.
            upload(cameraFile);
        } else if (requestCode == IMAGE_REQUEST_CODE && data != null && data.getData() != null) {
            // Utils.getPath turns the picked content Uri into a file path; a null path uploads
            // nothing.
            String path = Utils.getPath(this, data.getData());
            if (path != null) {
                upload(new File(path));
            }
        }
    }

    /** 压缩后上传行驶证照片，车牌号取自车险页面 */
    private void upload(File photo) {
        File file;
        try {
            // The compressed copy goes into the app's cache directory under a time-based name,
            // leaving the source photo untouched.
            file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
            // If no bitmap is produced, compress throws NullPointerException, which the
            // RuntimeException branch turns into the failure toast.
            Bitmap bitmap = bitmapTools.revitionImageSize(photo.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 10 on the 0–100 scale, which gives a small upload file at low quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
            out.close();
        } catch (IOException | RuntimeException e) {
            ToastUtil.showShort(this, "读取照片失败");
            return;
        }
        // Looked up through the whole activity, so the plate is found only while the insurance
        // page's view is attached; otherwise an empty plate is sent.
        EditText edCarNumber = (EditText) findViewById(R.id.edCarNumber);
        RequestParams params = new RequestParams(UrlConfig.UPLOAD_IMAGE);
        params.addParameter("licensePlateNo", edCarNumber == null ? "" : edCarNumber.getText().toString().trim());
        params.addParameter("userName", MyAccountManagerUtil.getPhoneNumber());
        params.addParameter("photoFace", photoType);
        // The compressed cache file, not the original photo, is the uploaded image.
        params.addParameter("fontface", file);
        HttpUtil.postBkHttp(this, UPLOAD_IMAGE, params, this);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        if (type == UPLOAD_IMAGE) {
            JSONObject jsonObject = new JSONObject(result);
            // On success, receivers get the same PHOTO_TYPE they asked for, so they can tell which
            // photo imgUrl belongs to. On failure, the server description is shown, or "上传失败" if
            // it is absent.
            if ("success".equals(jsonObject.optString("result"))) {
                Intent intent = new Intent("cxdb_photo_callback");
                intent.putExtra("PHOTO_TYPE", photoType);
                intent.putExtra("imgUrl", jsonObject.optString("data"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                ToastUtil.showShort(this, jsonObject.optString("description", "上传失败"));
            }
        }
    }
}
