/*
 * Collects a car insurance quote request and sends it to the server. Loading the view wires the
 * form and then requests the province and city list; replies to the city, SMS code and submit
 * requests all come back through onSuccess, routed by a request-type constant. The two licence
 * photos travel by local broadcast. Tapping a photo slot sends a capture request, and the receiver
 * takes the returned image URL, sets the left or right flag and shows the picture. Submitting is
 * allowed only after both flags are set and the fields pass validation.
 */
package com.allevo.shellriders.carinsurance.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.allevo.shellriders.homepage.bean.requestbean.GetCitysBean;
import com.allevo.shellriders.homepage.bean.requestbean.InsuranceBean;
import com.allevo.shellriders.homepage.bean.requestbean.SendCodeInsuranceBean;
import com.allevo.shellriders.homepage.bean.responsebean.CityRsBean;
import com.allevo.shellriders.persionalcenter.BxdbActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and as the HTTP callback for all three requests,
 * so each request must pass one of the type constants so that onSuccess can tell the replies
 * apart.
 */
public class CarInsuranceFragment extends Fragment implements View.OnClickListener, HttpUtil.HttpCallBack {
    private RelativeLayout titleBorder;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private Switch switchBtn;
    private TextView tvCarNumberType;
    private TextView btnGetCode;
    /**
     * Set by each getCode call with a valid phone number; onSuccess cancels it when a code request
     * fails.
     */
    private TimeCount timeCount;
    private Spinner spinnerYear;
    private Spinner spinnerDay;
    private Spinner spinnerDisan;
    private Spinner spinnerSiji;
    private Spinner spinnerChengke;
    private Spinner spinnerBoli;
    private Button btnSubmit;
    private EditText edCarNumber;
    private EditText edRealName;
    private EditText edPhoneNumber;
    private EditText edCode;
    private CheckBox cbJiaoqiangxian;
    private CheckBox cbThreePart;
    private CheckBox cbCheliangsunshi;
    private CheckBox cbSiji;
    private CheckBox cbChengke;
    private CheckBox cbQuanche;
    private CheckBox cbBoli;
    private CheckBox cbZiran;
    private ImageView ivUploadFront;
    private ImageView ivUploadBehand;
    /**
     * Marks which licence side the next capture is for: "1" for the front, "-1" for the back. It
     * travels out in the capture broadcast and is overwritten by the value the callback broadcast
     * carries.
     */
    private String PHOTO_TYPE = "";
    private String imgUrl = "";
    /**
     * These flags become true only when the receiver gets a photo for the front (left) or the back
     * (right); submit needs both.
     */
    public boolean left = false;
    public boolean right = false;
    /**
     * Request-type tags passed to HttpUtil.postHttp and switched on in onSuccess.
     */
    private static final int GET_CODE = 1;
    private static final int SUBMIT_INFO = 2;
    private static final int GET_CITY = 3;
    private ImageButton leftBtn;
    private Spinner spinnerSheng;
    private Spinner spinnerShi;
    private ArrayAdapter<String> adapterShi;
    /**
     * Parallel to listShi: listShi_id.get(i).get(j) is the code of the city whose name is
     * listShi.get(i).get(j), and index i matches the province at stringsSheng.get(i).
     */
    private ArrayList<List<String>> listShi_id;
    private ArrayList<List<String>> listShi;
    List<String> stringsShi;
    List<String> stringsSheng;
    private ArrayAdapter<String> adapterSheng;
    /**
     * Filled only by the GET_CITY reply. The province listener sets currentShengPosition before
     * the city spinner can report a selection, so the city index is looked up under the right
     * province.
     */
    private CityRsBean cityRsBean;
    private String currentCityId;
    private int currentShengPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // the container.
        return View.inflate(getActivity(), R.layout.fragment_insurance, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the city request is sent, because the GET_CITY reply sets adapters on
        // spinnerSheng and spinnerShi.
        initView(view);
        // Keeps the soft keyboard from opening on its own when the form appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        titleBorder = (RelativeLayout) view.findViewById(R.id.titleBorder);
        rightImg = (TextView) view.findViewById(R.id.rightImg);
        rightImgPic = (ImageView) view.findViewById(R.id.rightImgPic);
        centerTitle = (TextView) view.findViewById(R.id.centerTitle);
        switchBtn = (Switch) view.findViewById(R.id.switchBtn);
        tvCarNumberType = (TextView) view.findViewById(R.id.tvCarNumberType);
        btnGetCode = (TextView) view.findViewById(R.id.btnGetCode);
        btnGetCode.setOnClickListener(this);

        spinnerYear = (Spinner) view.findViewById(R.id.spinnerYear);
        spinnerDay = (Spinner) view.findViewById(R.id.spinnerDay);
        spinnerDisan = (Spinner) view.findViewById(R.id.spinnerDisan);
        spinnerSiji = (Spinner) view.findViewById(R.id.spinnerSiji);
        spinnerChengke = (Spinner) view.findViewById(R.id.spinnerChengke);
        spinnerBoli = (Spinner) view.findViewById(R.id.spinnerBoli);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        view.findViewById(R.id.iv_carinsurance_zixun).setOnClickListener(this);
        view.findViewById(R.id.iv_carinsurance_service).setOnClickListener(this);


        edCarNumber = (EditText) view.findViewById(R.id.edCarNumber);
        edRealName = (EditText) view.findViewById(R.id.edRealName);
        edPhoneNumber = (EditText) view.findViewById(R.id.edPhoneNumber);
        edCode = (EditText) view.findViewById(R.id.edCode);

        cbJiaoqiangxian = (CheckBox) view.findViewById(R.id.cbJiaoqiangxian);
        cbThreePart = (CheckBox) view.findViewById(R.id.cbThreePart);
        cbCheliangsunshi = (CheckBox) view.findViewById(R.id.cbCheliangsunshi);
        cbSiji = (CheckBox) view.findViewById(R.id.cbSiji);
        cbChengke = (CheckBox) view.findViewById(R.id.cbChengke);
        cbQuanche = (CheckBox) view.findViewById(R.id.cbQuanche);
        cbBoli = (CheckBox) view.findViewById(R.id.cbBoli);
        cbZiran = (CheckBox) view.findViewById(R.id.cbZiran);
        ivUploadFront = (ImageView) view.findViewById(R.id.iv_cxdb_front);
        ivUploadFront.setOnClickListener(this);
        ivUploadBehand = (ImageView) view.findViewById(R.id.iv_cxdb_behand);
        ivUploadBehand.setOnClickListener(this);
        // The receiver is built when the fragment is constructed, so it already exists here; it
        // stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cxdb_photo_callback");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);

        // init needs every view found above. initHttp comes last so that no reply arrives before
        // the form is wired.
        init();
        initHttp();
    }

    /**
     * Sends an empty request bean; the reply fills both location spinners in onSuccess under
     * GET_CITY.
     */
    private void initHttp() {
        GetCitysBean citysBean = new GetCitysBean();
        HttpUtil.postHttp(getActivity(), GET_CITY, citysBean, this);
    }

    /**
     * Sets up the amount spinners, the checkbox listeners that show or hide them, the year and
     * month spinners and the plate switch, then applies the default selections.
     */
    private void init() {

        centerTitle.setText("车友保险");
        centerTitle.setTextColor(Color.WHITE);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.money_three_part));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDisan.setAdapter(adapter);

        // One adapter is shared by two spinners, so both offer the same list of amounts.
        ArrayAdapter<String> adaptersiji = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.money));
        adaptersiji.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSiji.setAdapter(adaptersiji);
        spinnerChengke.setAdapter(adaptersiji);

        ArrayAdapter<String> adapterboli = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.boli_type));
        adapterboli.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBoli.setAdapter(adapterboli);
        // Each listener below ties one checkbox to its amount spinner. A hidden spinner keeps its
        // selection, and doSubmit reads it only while its box is checked.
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
        //初始化年份数据
        init_year();
        init_month();
        // Picking the current year (position 0) limits the month list to the months left in this
        // year; any later year offers all twelve months.
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    List<String> monthList = new ArrayList<String>();
                    // Builds "1" through "12". Replacing the adapter resets the month selection to
                    // its first entry.
                    for (int i = 1; i <= 12; i++) {
                        monthList.add(i + "");
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, monthList);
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

        // Only changes the label beside the switch; the switch state is not sent with the request.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvCarNumberType.setText("已上牌");
                } else {
                    tvCarNumberType.setText("未上牌");
                }
            }
        });
        btnSubmit.setOnClickListener(this);
        // These calls come after the listeners are set, so any box that changes state goes through
        // its listener and its amount spinner is shown.
        getCbThreePart().setChecked(true);
        getCbSiji().setChecked(true);
        getCbChengke().setChecked(true);
        getCbBoli().setChecked(true);
        // Selects the second-to-last entry of the amount list as the default; with five entries,
        // length 5 minus 2 selects index 3.
        spinnerDisan.setSelection(getResources().getStringArray(R.array.money_three_part).length-2);
    }

    private void initView(View view) {
        spinnerSheng = ((Spinner) view.findViewById(R.id.spinnerSheng));
        spinnerShi = ((Spinner) view.findViewById(R.id.spinnerShi));
    }

    /**
     * Fills the month spinner with the current month through December. If time.month is 9, the
     * values are 10, 11 and 12, and the loop stops at the first value above 12.
     */
    private void init_month() {
        // The clock is read in a fixed GMT+8 zone, not the device zone, so the cutoff month does
        // not follow the device setting.
        Time time = new Time("GMT+8");
        time.setToNow();//取得系统时间
        List<String> monthList = new ArrayList<String>();
        // Time.month is zero-based
        for (int i = 0; i < 12; i++) {
            if (time.month + 1 + i <= 12) {
                monthList.add((time.month + 1 + i) + "");
            } else {
                break;
            }
        }
        ArrayAdapter<String> adapterMonth = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, monthList);
        adapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDay.setAdapter(adapterMonth);
    }

    /**
     * Offers the current year and the four years after it, for example 2030 through 2034 if the
     * current year is 2030, all read in the GMT+8 zone.
     */
    private void init_year() {
        Time time = new Time("GMT+8");
        time.setToNow();
        List<String> yearsStr = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            int year = time.year + i;
            yearsStr.add(year + "");
        }
        ArrayAdapter<String> adapteryear = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, yearsStr);
        adapteryear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerYear.setAdapter(adapteryear);

    }

    @Override
    public void onClick(View v) {
        // Routes every click this fragment registered, including the two photo slots, the consult
        // and call icons, the code button and submit.
        switch (v.getId()) {
            case R.id.btnGetCode:
                getCode();
                break;
            case R.id.btnSubmit:
                // Both flags are set only by the photo callback receiver, so this check requires
                // both licence sides to have been returned.
                if (left && right) {
                    doSubmit();
                } else {
                    ToastUtil.showShort(getActivity(), "请先上传行驶证正反面照片");
                }
                break;
            case R.id.iv_carinsurance_zixun:
                // Opens a chat URI with ACTION_VIEW. If no installed app can handle it,
                // startActivity throws ActivityNotFoundException, which is caught here and
                // reported with a toast.
                try {
                    String kefuNumber = "10000001";
                    Uri content_url = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + kefuNumber);
                    Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请先安装QQ后再使用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_carinsurance_service:
                // ACTION_DIAL only fills in the dialer, so no call permission is needed; this
                // branch has no catch if no dialer is present.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            //上传行驶证图片
            case R.id.iv_cxdb_front:
                // Both photo slots need a plate number first; an empty or all-blank field only
                // shows a toast.
                String et_CarNumber = edCarNumber.getText().toString().trim();
                if (TextUtils.isEmpty(et_CarNumber)) {
                    ToastUtil.showShort(getActivity(), "请先输入车牌号");
                } else {
                    // The side is recorded before the popup opens, because the camera and gallery
                    // handlers read PHOTO_TYPE when they send the request.
                    PHOTO_TYPE = "1";
                    upLoadImg(v);
                }
                break;
            //上传行驶证图片
            case R.id.iv_cxdb_behand:
                String et_CarNumber1 = edCarNumber.getText().toString().trim();
                if (TextUtils.isEmpty(et_CarNumber1)) {
                    ToastUtil.showShort(getActivity(), "请先输入车牌号");
                } else {
                    // "-1" marks the back side; the receiver checks for this exact value when it
                    // fills ivUploadBehand.
                    PHOTO_TYPE = "-1";
                    upLoadImg(v);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows a full-screen menu with camera, gallery and cancel choices. Each choice and the
     * background border dismiss it, and the camera and gallery choices send the capture broadcast
     * first.
     */
    private void upLoadImg(View v) {
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.layout_menu_persion_center_change_icon, null);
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
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // v only supplies the window token; the popup fills the screen, so the x and y offsets
        // taken from the submit button barely move it.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, (int) btnSubmit.getX(), (int) btnSubmit.getY());
        inflate.findViewById(R.id.txt_quxiao).setOnClickListener(new View.OnClickListener
                () {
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
     * Sends the capture request with photo_categoy "2"; pickupCamera sends the same request with
     * "1". The reply comes back only as a "cxdb_photo_callback" broadcast.
     */
    private void pickupPhotos() {
        Intent intent = new Intent();
        intent.setAction("cxdb_camera_photos");
        intent.putExtra("PHOTO_TYPE", PHOTO_TYPE);
        intent.putExtra("photo_categoy", "2");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void pickupCamera() {
        Intent intent = new Intent();
        intent.setAction("cxdb_camera_photos");
        intent.putExtra("PHOTO_TYPE", PHOTO_TYPE);
        intent.putExtra("photo_categoy", "1");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Checks the fields in a fixed order and shows one toast for the first failure; the request
     * goes out only when every check passes.
     */
    private void doSubmit() {
        if (20 < getEdRealName().getText().toString().length()) {
            Toast.makeText(getActivity(), "姓名长度20个字符以内", Toast.LENGTH_SHORT).show();
        } else if (getEdRealName().getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (getEdCode().getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (6 < getEdCode().getText().toString().length()) {
            Toast.makeText(getActivity(), "验证码长度为6位数字", Toast.LENGTH_SHORT).show();
        } else if (getEdCarNumber().getText().toString().length() == 0) {
            ToastUtil.showShort(getActivity(), "请输入车牌号");
        } else if (spinnerShi.getSelectedItem() == null) {
            ToastUtil.showShort(getActivity(), "请选择城市");
        } else {
            // Yes/no options are sent as "1" or "0". Options with an amount send the selected
            // spinner text, or "0" when the box is unchecked.
            String jqxccs = getCbJiaoqiangxian().isChecked() ? "1" : "0";
            String dsfzrx = getCbThreePart().isChecked() ? spinnerDisan.getSelectedItem().toString() : "0";
            String clssx = getCbCheliangsunshi().isChecked() ? "1" : "0";
            String sjzwzrx = getCbSiji().isChecked() ? spinnerSiji.getSelectedItem().toString() : "0";
            String ckzuzrx = getCbChengke().isChecked() ? spinnerChengke.getSelectedItem().toString() : "0";
            String qcdqx = getCbQuanche().isChecked() ? "1" : "0";
            String blddpsx = "0";
            if (getCbBoli().isChecked()) {
                // The glass option uses three codes: "0" unchecked, "1" when the spinner text
                // matches the first glass type, and "2" for any other choice.
                blddpsx = spinnerBoli.getSelectedItem().toString().equals("国产") ? "1" : "2";
            }
            String zrssx = getCbZiran().isChecked() ? "1" : "0";
            // The region is sent as the province and city names joined by a space, and the start
            // date as year and month joined by a dash, for example "2030-7".
            InsuranceBean bean = new InsuranceBean(getEdRealName().getText().toString().trim(), getEdPhoneNumber().getText().toString().trim(), getEdCode().getText().toString().trim(), spinnerSheng.getSelectedItem().toString() + " " + spinnerShi.getSelectedItem().toString(), getEdCarNumber().getText().toString().trim(), spinnerYear.getSelectedItem().toString() + "-" + spinnerDay.getSelectedItem().toString(), jqxccs, dsfzrx, clssx, sjzwzrx, ckzuzrx, qcdqx, blddpsx, zrssx);
            HttpUtil.postHttp(getActivity(), SUBMIT_INFO, bean, this);
        }
    }


    /**
     * Sends the code request only for a number that Utils.isPhone accepts, and starts the
     * countdown at once without waiting for the reply.
     */
    private void getCode() {
        if (Utils.isPhone(getEdPhoneNumber().getText().toString())) {
            SendCodeInsuranceBean bean = new SendCodeInsuranceBean(getEdPhoneNumber().getText().toString());
            HttpUtil.postHttp(getActivity(), GET_CODE, bean, this);
            // Sixty seconds in one-second ticks; each tick keeps the button disabled.
            timeCount = new TimeCount(60 * 1000, 1000);
            timeCount.start();
            getEdPhoneNumber().setEnabled(true);
        } else {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Every reply is parsed as a JSON object that must have an int "flag" and a string "msg",
     * including the city list; if either is missing, getInt or getString throws JSONException
     * before the switch runs.
     */
    @Override
    public void onSuccess(int type, String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);

        int flag = jsonObject.getInt("flag");
        String msg = jsonObject.getString("msg");
        switch (type) {
            case GET_CODE:
                // When a code request fails, the countdown is stopped and the button is made
                // clickable again, so the user can retry at once.
                if (1 != flag) {
                    timeCount.cancel();
                    btnGetCode.setText("获取验证码");
                    btnGetCode.setClickable(true);
                }
                break;
            case SUBMIT_INFO:
                // A flag of 1 opens BxdbActivity and passes the server message under the extra key
                // "1"; any other flag shows the message as a toast.
                if (1 == flag) {
                    Intent intent = new Intent();
                    intent.putExtra("1", msg);
                    Utils.intentChecker(getActivity(), BxdbActivity.class, intent);
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case GET_CITY:
                // The same reply string is parsed a second time by Gson into the typed bean, and
                // that bean supplies the province names and city lists.
                cityRsBean = new Gson().fromJson(result, CityRsBean.class);
                stringsSheng = new ArrayList<>();
                listShi = new ArrayList<>();
                listShi_id = new ArrayList<>();

                // Builds three lists in step. If province 0 has cities A and B with codes a and b,
                // then stringsSheng[0] is the province, listShi[0] is [A, B] and listShi_id[0] is
                // [a, b].
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());

                    List<String> stringsShi = new ArrayList<>();
                    ArrayList<String> stringsShi_id = new ArrayList<>();

                    for (int j = 0; j < cityRsBean.getResponse().get(i).getCitys().size(); j++) {
                        CityRsBean.ResponseBean responseBean = cityRsBean.getResponse().get(i);
                        CityRsBean.ResponseBean.CitysBean citysBean = responseBean.getCitys().get(j);
                        String city_name = citysBean.getCity_name();

                        stringsShi.add(city_name);
                        stringsShi_id.add(citysBean.getCity_code());
                    }
                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }

                adapterSheng = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stringsSheng);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSheng.setAdapter(adapterSheng);

                // Each time a province is chosen, the city adapter is swapped for that province's
                // list, and the new city list then picks a default.
                spinnerSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        //拿到省的pos后，
                        currentShengPosition = position;
                        // This assigns the field, not the loop local of the same name, which
                        // exists only inside the parse loop above.
                        stringsShi = listShi.get(position);
                        adapterShi = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stringsShi);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();
                        // When the province is the one chosen by default, its preset city is
                        // chosen as well, so the form opens with both set.
                        if (spinnerSheng.getSelectedItem().toString().equals("山东")) {
                            Utils.setSpinnerItemSelectedByValue(spinnerShi, "济南");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Seeds the city spinner with the first province's cities before any province
                // event; this needs the reply to hold at least one province, or get(0) throws.
                adapterShi = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listShi.get(0));
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerShi.setAdapter(adapterShi);

                spinnerShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Uses the province index saved by the province listener together with
                        // this city index to read the matching city code from the parallel list.
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Set after both listeners exist, so the province listener runs for the default
                // and loads its cities.
                Utils.setSpinnerItemSelectedByValue(spinnerSheng, "山东");

                break;
            default:
                break;
        }
    }

    /**
     * Plain getters follow; each returns the view field that was found in onViewCreated.
     */
    private EditText getEdCarNumber() {
        return edCarNumber;
    }

    private EditText getEdRealName() {
        return edRealName;
    }

    private EditText getEdPhoneNumber() {
        return edPhoneNumber;
    }

    private EditText getEdCode() {
        return edCode;
    }

    private CheckBox getCbJiaoqiangxian() {
        return cbJiaoqiangxian;
    }

    private CheckBox getCbThreePart() {
        return cbThreePart;
    }

    private CheckBox getCbCheliangsunshi() {
        return cbCheliangsunshi;
    }

    private CheckBox getCbSiji() {
        return cbSiji;
    }

    private CheckBox getCbChengke() {
        return cbChengke;
    }

    private CheckBox getCbQuanche() {
        return cbQuanche;
    }

    private CheckBox getCbBoli() {
        return cbBoli;
    }

    private CheckBox getCbZiran() {
        return cbZiran;
    }


    /**
     * Handles the "cxdb_photo_callback" broadcast. It takes the side and image URL from the
     * extras, loads the image into the matching slot and sets that side's upload flag.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The incoming side replaces the value stored when the slot was tapped, so the reply
            // decides which slot is filled.
            PHOTO_TYPE = intent.getStringExtra("PHOTO_TYPE");
            imgUrl = intent.getStringExtra("imgUrl");
            // A side other than "1" or "-1" sets no flag and loads no image.
            if (PHOTO_TYPE.equals("1")) {
                left = true;
                Utils.loadPic(imgUrl, ivUploadFront);
            } else if (PHOTO_TYPE.equals("-1")) {
                Utils.loadPic(imgUrl, ivUploadBehand);
                right = true;
            }

        }
    };

    /**
     * Unregisters the receiver that onViewCreated registered, so no callback reaches this fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Runs the code button's countdown. Each tick disables the button and shows the whole seconds
     * left, and onFinish makes it clickable again with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("重新验证");
            btnGetCode.setClickable(true);
        }

        /**
         * Integer division drops the fraction, so 42500 ms left shows as 42 seconds.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
