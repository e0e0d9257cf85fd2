/*
 * Collects a car-insurance request on one screen and posts it to the server, with a city picker,
 * an SMS verification code and two uploaded licence photos. The province and city spinners are
 * filled only after the GET_CITY reply reaches onSuccess, and the city code is chosen from two
 * parallel lists by the current province index. Photo handling runs in this order: upLoadImg, then
 * pickupCamera or pickupPhotos, then onActivityResult, upLoadData and finally the UPLOAD_IMAGE
 * reply. PHOTO_TYPE records which side is in progress across all of these steps. The flags left
 * and right gate submission, so doSubmit runs only after both sides have been uploaded
 * successfully.
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.requestbean.GetCitysBean;
import com.allevo.shellriders.homepage.bean.requestbean.InsuranceBean;
import com.allevo.shellriders.homepage.bean.requestbean.SendCodeInsuranceBean;
import com.allevo.shellriders.homepage.bean.responsebean.CityRsBean;
import com.allevo.shellriders.persionalcenter.BxdbActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.tools.bitmapTools;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class InsuranceAgentActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {


    /**
     * Province names from the GET_CITY reply, in reply order; index i matches listShi and
     * listShi_id.
     */
    List<String> stringsSheng;

    /**
     * City names of the selected province, reassigned by the province spinner listener; the
     * GET_CITY loop uses a separate local list of the same name.
     */
    List<String> stringsShi;

    /**
     * Per-province city names; listShi.get(i).get(j) is city j of province i.
     */
    private ArrayList<List<String>> listShi;

    /**
     * City codes parallel to listShi, same indices, so a spinner position maps straight to a code.
     */
    private ArrayList<List<String>> listShi_id;
    private RelativeLayout titleBorder;
    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private EditText edCarNumber;
    private Switch switchBtn;
    private TextView tvCarNumberType;
    private TextView btnGetCode;
    private Spinner spinnerYear;
    private Spinner spinnerDay;
    private Spinner spinnerDisan;
    private Spinner spinnerSiji;
    private Spinner spinnerChengke;
    private Spinner spinnerBoli;
    private Spinner spinnerSheng;
    private Spinner spinnerShi;
    private Button btnSubmit;

    /**
     * Code of the selected city, set by the city spinner listener; it is not included in the
     * InsuranceBean built by doSubmit.
     */
    private String currentCityId;

    private ArrayAdapter<String> adapterSheng;
    private ArrayAdapter<String> adapterShi;
    private TimeCount timeCount;
    /**
     * Parsed GET_CITY reply; the spinner lists are derived from it.
     */
    private CityRsBean cityRsBean;
    /**
     * Index of the selected province, read by the city listener to choose the row of listShi_id.
     */
    private int currentShengPosition;
    /**
     * Request types passed to HttpUtil and switched on in onSuccess; they need to differ only
     * among themselves, not from the activity request codes.
     */
    private static final int GET_CODE = 1;
    private static final int SUBMIT_INFO = 2;
    private static final int GET_CITY = 3;

    /**
     * Also an HttpUtil type; its reply is read as result/data instead of flag/msg.
     */
    private static final int UPLOAD_IMAGE = 37;
    private ImageView ivUploadFront;
    private ImageView ivUploadBehand;
    /**
     * "1" for the front photo and "-1" for the back photo; set on tap and read in pickupCamera,
     * onActivityResult, upLoadData and the upload reply.
     */
    private String PHOTO_TYPE = "";
    /**
     * Set to true only by a successful upload reply for the front (left) or back (right) photo;
     * onClick submits only when both are true.
     */
    private boolean left = false, right = false;
    /**
     * Bare file names under external storage where the camera writes the front (path_1) or back
     * (path_2) photo, so onActivityResult can rebuild the File.
     */
    String path_1 = "";
    String path_2 = "";

    /**
     * startActivityForResult codes: camera is 1, gallery is 0 before KitKat and 3 from KitKat on.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * 处理结果
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int SELECT_PIC_KITKAT = 3;

    /**
     * Binds views and listeners, then builds the spinners and asks for the city list. initView has
     * to run first because the GET_CITY reply sets adapters on spinnerSheng and spinnerShi.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_agent);
        initView();
        // Keeps the soft keyboard hidden when the screen opens, even though edit fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        edCarNumber = (EditText) findViewById(R.id.edCarNumber);
        switchBtn = (Switch) findViewById(R.id.switchBtn);
        tvCarNumberType = (TextView) findViewById(R.id.tvCarNumberType);
        btnGetCode = (TextView) findViewById(R.id.btnGetCode);
        btnGetCode.setOnClickListener(this);
        spinnerYear = (Spinner) findViewById(R.id.spinnerYear);
        spinnerDay = (Spinner) findViewById(R.id.spinnerDay);
        spinnerDisan = (Spinner) findViewById(R.id.spinnerDisan);
        spinnerSiji = (Spinner) findViewById(R.id.spinnerSiji);
        spinnerChengke = (Spinner) findViewById(R.id.spinnerChengke);
        spinnerBoli = (Spinner) findViewById(R.id.spinnerBoli);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        leftBtn.setOnClickListener(this);
        ivUploadFront = (ImageView) findViewById(R.id.iv_cxdb_front);
        ivUploadFront.setOnClickListener(this);
        ivUploadBehand = (ImageView) findViewById(R.id.iv_cxdb_behand);
        ivUploadBehand.setOnClickListener(this);
        findViewById(R.id.iv_carinsurance_zixun).setOnClickListener(this);
        findViewById(R.id.iv_carinsurance_service).setOnClickListener(this);
        init();
        // Sent last, so the reply arrives after init has set up every other spinner.
        initHttp();
    }

    /**
     * Posts an empty GetCitysBean; the reply is handled under GET_CITY in onSuccess.
     */
    private void initHttp() {
        GetCitysBean citysBean = new GetCitysBean();
        HttpUtil.postHttp(InsuranceAgentActivity.this, GET_CITY, citysBean, InsuranceAgentActivity.this);
    }

    /**
     * Fills the fixed-value spinners from string arrays. Each optional-coverage checkbox shows or
     * hides its amount spinner. The year spinner drives the month choices. Finally, four
     * checkboxes are checked by default.
     */
    private void init() {
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("车友保险");
        centerTitle.setTextColor(Color.WHITE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.money_three_part));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDisan.setAdapter(adapter);
        ArrayAdapter<String> adaptersiji = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.money));
        adaptersiji.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSiji.setAdapter(adaptersiji);
        // Driver and passenger coverage share one adapter, so they offer the same amount list.
        spinnerChengke.setAdapter(adaptersiji);
        ArrayAdapter<String> adapterboli = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.boli_type));
        adapterboli.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBoli.setAdapter(adapterboli);
        getCbBoli().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spinnerBoli.setVisibility(View.VISIBLE);
                } else {
                    spinnerBoli.setVisibility(View.GONE);
                }
            }
        });
        getCbSiji().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spinnerSiji.setVisibility(View.VISIBLE);
                } else {
                    spinnerSiji.setVisibility(View.GONE);
                }
            }
        });
        getCbChengke().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spinnerChengke.setVisibility(View.VISIBLE);
                } else {
                    spinnerChengke.setVisibility(View.GONE);
                }
            }
        });
        getCbThreePart().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spinnerDisan.setVisibility(View.VISIBLE);
                } else {
                    spinnerDisan.setVisibility(View.GONE);
                }
            }
        });
        // The year goes first so that year position 0 is the current year, which is the case that
        // init_month serves.
        init_year();
        init_month();

        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the current year, which offers only the months from now on; any
                // later year offers months 1 to 12.
                if (position != 0) { //非当年时可选全部月份
                    /**
                     * 为月份的下拉框添加数据
                     */
                    List<String> monthList = new ArrayList<String>();
                    for (int i = 1; i <= 12; i++) {
                        monthList.add("" + i);
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(InsuranceAgentActivity.this, android.R.layout.simple_spinner_item, monthList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerDay.setAdapter(arrayAdapter);
                } else {
                    init_month();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the label changes; the switch state is not read by doSubmit.
                if (isChecked) { //已经上牌
                    tvCarNumberType.setText("已上牌");
                } else {
                    tvCarNumberType.setText("未上牌");
                }
            }
        });
        btnSubmit.setOnClickListener(this);

        // Checking these fires the listeners above, which makes the matching spinners visible.
        getCbThreePart().setChecked(true);
        getCbSiji().setChecked(true);
        getCbChengke().setChecked(true);
        getCbBoli().setChecked(true);
        // Preselects the second-to-last third-party amount; with an array of 6 items this is index
        // 4.
        spinnerDisan.setSelection(getResources().getStringArray(R.array.money_three_part).length - 2);
    }

    /**
     * Lists the months from the current month through 12, taken in the GMT+8 zone. For example,
     * when Time.month is 2 (March), the list is 3, 4, …, 12, which is 10 entries. In December only
     * "12" remains.
     */
    private void init_month() {
        Time time = new Time("GMT+8");
        time.setToNow(); // 取得系统时间。
        List<String> monthList = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            // Time.month 从0开始计数
            if (time.month + 1 + i <= 12) {
                monthList.add("" + (time.month + 1 + i));
            } else {
                break;
            }

        }
        ArrayAdapter<String> adapterMonth = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, monthList);
        adapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDay.setAdapter(adapterMonth);
    }

    /**
     * Offers the current year plus the next four (5 entries), computed in GMT+8.
     */
    private void init_year() {
        Time time = new Time("GMT+8");
        time.setToNow(); // 取得系统时间。
        List<String> yearsStr = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            int year = time.year + i;
            yearsStr.add("" + year);
        }
        ArrayAdapter<String> adapteryear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearsStr);
        adapteryear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(adapteryear);
    }

    /**
     * Handles every clickable view registered in onCreate. Both photo tiles need a car number
     * first, because upLoadData sends it as licensePlateNo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetCode:
                getCode();
                break;
            case R.id.btnSubmit:
                // Both photo flags are set only in the UPLOAD_IMAGE branch of onSuccess.
                if (left && right) {
                    doSubmit();
                } else {
                    ToastUtil.showShort(this, "请先上传行驶证正反面照片");
                }

                break;
            case R.id.leftBtn:
                finish();
                break;
            case R.id.iv_cxdb_front:
                String et_CarNumber = edCarNumber.getText().toString().trim();  //判断车牌号是否已经填写
                if (TextUtils.isEmpty(et_CarNumber)) {
                    ToastUtil.showShort(InsuranceAgentActivity.this, "请先输入车牌号");
                } else {
                    PHOTO_TYPE = "1";
                    upLoadImg(v);
                }

                break;

            case R.id.iv_cxdb_behand:

                String et_CarNumber1 = edCarNumber.getText().toString().trim();  //判断车牌号是否已经填写
                if (TextUtils.isEmpty(et_CarNumber1)) {
                    ToastUtil.showShort(InsuranceAgentActivity.this, "请先输入车牌号");
                } else {
                    PHOTO_TYPE = "-1";
                    upLoadImg(v);
                }
                break;
            case R.id.iv_carinsurance_zixun:
                // startActivity throws when no app handles the mqqwpa scheme; the catch turns that
                // into a toast.
                try {
                    String kefuNumber = "1234567890";  //此处填QQ号
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuNumber;  //固定格式
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "请先安装QQ后再使用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_carinsurance_service:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }

    }

    /**
     * Shows a full-screen chooser anchored at the bottom, offering camera, gallery or cancel.
     * Tapping menu_border or cancel just dismisses it. Each choice dismisses the popup after
     * starting its picker.
     */
    private void upLoadImg(View v) {
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View inflate = getLayoutInflater().inflate(R.layout.layout_menu_persion_center_change_icon, null);
        inflate.findViewById(R.id.txt_zhaoxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickupCamera();
                popupWindow.dismiss();
            }
        });
        inflate.findViewById(R.id.txt_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickupPhotos();
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(inflate);
        //点击外部可使其消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, (int) btnSubmit.getX(), (int) btnSubmit.getY());
        inflate.findViewById(R.id.txt_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        inflate.findViewById(R.id.menu_border).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Asks the camera to write to a new file named by the current time in milliseconds plus ".jpg"
     * under external storage. The name is kept in path_1 for the front or path_2 for the back,
     * because EXTRA_OUTPUT puts the image in that file rather than in the result intent.
     */
    private void pickupCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (PHOTO_TYPE.equals("1")) {
            path_1 = System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path_1)));
        }else {
            path_2 = System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path_2)));
        }

        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Both branches send the same intent; only the request code differs by API level, and
     * onActivityResult treats both codes alike.
     */
    private void pickupPhotos() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intent, SELECT_PIC_KITKAT);
        } else {
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        }
    }


    /**
     * Any result except RESULT_CANCELED leads to an upload. Gallery picks are turned into a File
     * path by Utils.getPath. Camera shots are read back from the file named in pickupCamera for
     * the current PHOTO_TYPE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case SELECT_PIC_KITKAT:
                case IMAGE_REQUEST_CODE:
                    File tem = null;
                    // Both branches do the same thing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String url = Utils.getPath(this, data.getData());
                        tem = new File(url);
                        upLoadData(tem);
                    } else {
                        tem = new File(Utils.getPath(InsuranceAgentActivity.this, data.getData()));
                        upLoadData(tem);
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // Uploads only when Utils.hasSdcard reports storage; otherwise the user gets a
                    // toast and nothing is sent.
                    if (Utils.hasSdcard()) {
                        File tempFile = null;
                        if (PHOTO_TYPE.equals("1")) {
                             tempFile = new File(Environment.getExternalStorageDirectory(), path_1);
                        } else {
                             tempFile = new File(Environment.getExternalStorageDirectory(), path_2);
                        }
                        upLoadData(tempFile);
                    } else {
                        ToastUtil.showShort(InsuranceAgentActivity.this, "未找到存储卡，无法存储照片！");
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Rewrites the chosen image as a low-quality JPEG file and posts it as a multipart request to
     * UPLOAD_IMAGE. The request carries the car number, the account phone number and the side ("1"
     * or "-1"). The reply is handled in onSuccess under UPLOAD_IMAGE.
     */
    private void upLoadData(File tempFile) {
        Log.d("压缩之前",tempFile.length()+"");
        File file =null;
        try {
            file = compressImage(bitmapTools.revitionImageSize(tempFile.getAbsolutePath()));
            // byte2File gives null when the storage cannot be written; nothing is uploaded then.
            if (file == null) {
                ToastUtil.showShort(this, "无法存储照片！");
                return;
            }
            Log.d("压缩之后·", file.length()+"");
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(UrlConfig.UPLOAD_IMAGE);
        params.addParameter("licensePlateNo", getEdCarNumber().getText().toString());
        params.addParameter("userName", MyAccountManagerUtil.getPhoneNumber());
        params.addParameter("photoFace", PHOTO_TYPE);
        params.addParameter("fontface", file);
        HttpUtil.postBkHttp(InsuranceAgentActivity.this, UPLOAD_IMAGE, params, InsuranceAgentActivity.this);
    }

    /**
     * Encodes the bitmap as JPEG at quality 10 of 100 in memory, then writes it to a new file in
     * the external storage root named by the current milliseconds. It returns null when byte2File
     * fails.
     */
    private static File compressImage(Bitmap image) {
        String filePath = Environment.getExternalStorageDirectory().toString();
        String fileName = System.currentTimeMillis() + ".jpg";
        //生成byte[]
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //注意这里！也可以是PNG，但是PNG是无损的！
        image.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        return byte2File(baos.toByteArray(), filePath, fileName);
    }

    /**
     * Writes buf to filePath/fileName. It returns the File on success; on any exception while
     * opening or writing it returns null. Both streams are closed in finally whatever the outcome.
     */
    public static File byte2File(byte[] buf, String filePath, String fileName)
    {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try
        {
            File dir = new File(filePath);
            if(!dir.exists()&&dir.isDirectory()){//判断文件目录是否存在
                dir.mkdirs();
            }
            file = new File(filePath+File.separator+fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            file = null;
        }
        finally
        {
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Looks up the view again on every call; it is the same EditText as the edCarNumber field.
     */
    private EditText getEdCarNumber() {
        return (EditText) findViewById(R.id.edCarNumber);
    }

    private EditText getEdRealName() {
        return (EditText) findViewById(R.id.edRealName);
    }

    private EditText getEdPhoneNumber() {
        return (EditText) findViewById(R.id.edPhoneNumber);
    }

    private EditText getEdCode() {
        return (EditText) findViewById(R.id.edCode);
    }

    private CheckBox getCbJiaoqiangxian() {
        return (CheckBox) findViewById(R.id.cbJiaoqiangxian);
    }

    private CheckBox getCbThreePart() {
        return (CheckBox) findViewById(R.id.cbThreePart);
    }

    private CheckBox getCbCheliangsunshi() {
        return (CheckBox) findViewById(R.id.cbCheliangsunshi);
    }

    private CheckBox getCbSiji() {
        return (CheckBox) findViewById(R.id.cbSiji);
    }

    private CheckBox getCbChengke() {
        return (CheckBox) findViewById(R.id.cbChengke);
    }

    private CheckBox getCbQuanche() {
        return (CheckBox) findViewById(R.id.cbQuanche);
    }

    private CheckBox getCbBoli() {
        return (CheckBox) findViewById(R.id.cbBoli);
    }

    private CheckBox getCbZiran() {
        return (CheckBox) findViewById(R.id.cbZiran);
    }

    /**
     * Sends a code only for a number that Utils.isPhone accepts. It then starts a 60-second
     * countdown of 1-second ticks on btnGetCode and locks the phone field, so the number that gets
     * the code is the one submitted.
     */
    private void getCode() {
        boolean islegal = false;
        //判断手机号是否正确
        islegal = Utils.isPhone(getEdPhoneNumber().getText().toString());
        if (islegal) {
            SendCodeInsuranceBean bean = new SendCodeInsuranceBean(getEdPhoneNumber().getText().toString());
            HttpUtil.postHttp(InsuranceAgentActivity.this, GET_CODE, bean, InsuranceAgentActivity.this);
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            getEdPhoneNumber().setEnabled(false);
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        int flag = 0;
        String msg = "";
        if (type != UPLOAD_IMAGE) {         //上传图片时 返回数据格式特殊
            flag = jsonObject.getInt("flag");
            msg = jsonObject.getString("msg");
        }

        switch (type) {
            case GET_CODE:
                if (1 == flag) {
                    //sendCode success
                } else {
                    // On failure, stops the countdown early and re-enables btnGetCode so the user
                    // can ask again right away.
                    timeCount.cancel();
                    btnGetCode.setText("获取验证码");
                    btnGetCode.setClickable(true);
                    //sendCode fail
                }
                break;
            case SUBMIT_INFO:
                if (1 == flag) {
                    //submit success
                    Intent intent1 = new Intent();
                    // Passes the server message to BxdbActivity under the key "1", then closes
                    // this screen.
                    intent1.putExtra("1", msg);
                    Utils.intentChecker(this, BxdbActivity.class, intent1);
                    this.finish();
                } else {
                    //submit fail
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case GET_CITY:
                // Builds three parallel structures: province i goes to stringsSheng[i], and its
                // city j goes to listShi[i][j] with its code in listShi_id[i][j].
                cityRsBean = new Gson().fromJson(result, CityRsBean.class);
                stringsSheng = new ArrayList<>();
                listShi = new ArrayList<>();
                listShi_id = new ArrayList<>();
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());

                    List<String> stringsShi = new ArrayList<>();
                    ArrayList<String> stringsShi_id = new ArrayList<>();
                    for (int j = 0; j < cityRsBean.getResponse().get(i).getCitys().size(); j++) {
                        stringsShi.add(cityRsBean.getResponse().get(i).getCitys().get(j).getCity_name());
                        stringsShi_id.add(cityRsBean.getResponse().get(i).getCitys().get(j).getCity_code());
                    }
                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }
                adapterSheng = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringsSheng);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSheng.setAdapter(adapterSheng);
                spinnerSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Records the province index and shows its cities; within "山东" it then
                        // preselects "济南".
                        currentShengPosition = position;
                        stringsShi = listShi.get(position);
                        adapterShi = new ArrayAdapter<String>(InsuranceAgentActivity.this, android.R.layout.simple_spinner_item, stringsShi);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();
                        if (spinnerSheng.getSelectedItem().toString().equals("山东")) {
                            Utils.setSpinnerItemSelectedByValue(spinnerShi, "济南");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Shows the first province's cities until a province selection arrives; the reply
                // needs at least one province, or get(0) throws.
                adapterShi = new ArrayAdapter<String>(InsuranceAgentActivity.this, android.R.layout.simple_spinner_item, listShi.get(0));
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerShi.setAdapter(adapterShi);
                spinnerShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Example: province index 2 with city position 0 gives
                        // listShi_id.get(2).get(0).
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Preselects "山东", which fires the province listener and so also preselects "济南".
                Utils.setSpinnerItemSelectedByValue(spinnerSheng, "山东");
                break;
            case UPLOAD_IMAGE:
                // Only a "result" of "success" marks the current side as uploaded and shows the
                // returned image; any other result leaves the flag unchanged.
                if (jsonObject.optString("result").equals("success")) {
                    String data = jsonObject.optString("data");
                    if (PHOTO_TYPE.equals("1")) {
                        left = true;
                        Utils.loadPic(data, ivUploadFront);
                    }else if (PHOTO_TYPE.equals("-1")){
                        right = true;
                        Utils.loadPic(data, ivUploadBehand);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Needs a selected city. Coverage fields are "0" when unchecked. Yes/no coverages send "1"
     * when checked. Third-party, driver and passenger coverages send the selected amount text.
     * Glass sends "1" for "国产" and "2" for anything else.
     */
    private void doSubmit() {
        if (spinnerShi.getSelectedItem() == null) {
            ToastUtil.showShort(this, "请选择城市");
            return;
        }
        String jqxccs = getCbJiaoqiangxian().isChecked() ? "1" : "0";
        String dsfzrx = getCbThreePart().isChecked() ? spinnerDisan.getSelectedItem().toString() : "0";
        String clssx = getCbCheliangsunshi().isChecked() ? "1" : "0";
        String sjzwzrx = getCbSiji().isChecked() ? spinnerSiji.getSelectedItem().toString() : "0";
        String ckzuzrx = getCbChengke().isChecked() ? spinnerChengke.getSelectedItem().toString() : "0";
        String qcdqx = getCbQuanche().isChecked() ? "1" : "0";
        String blddpsx = "0";
        if (getCbBoli().isChecked()) {
            if (spinnerBoli.getSelectedItem().toString().equals("国产")) {
                blddpsx = "1";
            } else {
                blddpsx = "2";
            }
        }
        String zrssx = getCbZiran().isChecked() ? "1" : "0";

        // Location is "province city" joined by one space. The date is year + "-" + month with no
        // zero padding, so month 3 gives "-3", not "-03".
        InsuranceBean bean = new InsuranceBean(getEdRealName().getText().toString().trim(), getEdPhoneNumber().getText().toString().trim(), getEdCode().getText().toString().trim(),
                spinnerSheng.getSelectedItem().toString() + " " + spinnerShi.getSelectedItem().toString(),
                getEdCarNumber().getText().toString().trim(), spinnerYear.getSelectedItem().toString() + "-" + spinnerDay.getSelectedItem().toString(),
                jqxccs, dsfzrx, clssx, sjzwzrx, ckzuzrx, qcdqx, blddpsx, zrssx
        );
        HttpUtil.postHttp(InsuranceAgentActivity.this, SUBMIT_INFO, bean, InsuranceAgentActivity.this);
    }

    /**
     * Countdown for the code button, created in getCode and cancelled when sending fails.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Re-enables the button after the full 60 seconds.
         */
        @Override
        public void onFinish() {
            btnGetCode.setText("重新验证");
            btnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            // Integer division of the remaining time; 59000 ms left shows "59秒".
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Looks up only the two location spinners, which are needed before the GET_CITY reply arrives.
     */
    private void initView() {
        spinnerSheng = (Spinner) findViewById(R.id.spinnerSheng);
        spinnerShi = (Spinner) findViewById(R.id.spinnerShi);
    }
}
