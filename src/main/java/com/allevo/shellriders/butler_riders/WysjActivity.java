/*
 * Runs the screen where a user requests a driver. On creation it binds the views, then asks the
 * server for provinces with their cities and for car brands. Every network reply arrives in
 * onSuccess, which switches on the request tag and fills the matching spinners. The spinner
 * listeners then set the current ids or start further requests: picking a brand fetches that
 * brand's series. The SMS-code link posts the phone number and starts a 60-second countdown, and
 * submit validates the form and posts it, with the DRIVER reply deciding whether to move on to
 * WdsjActivity.
 */
package com.allevo.shellriders.butler_riders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.requestbean.CarBrandBean;
import com.allevo.shellriders.homepage.bean.requestbean.CarSeriesBean;
import com.allevo.shellriders.homepage.bean.requestbean.GetCitysBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarBrandRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarseriesRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CityRsBean;
import com.allevo.shellriders.persionalcenter.WdsjActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class WysjActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    /**
     * Request tags passed to HttpUtil and handed back as the type argument of onSuccess: GET_CITY
     * 0, GET_CAR_BRAND 1, GETCHECK_CODE 2, CARSERIES 3, DRIVER 4. The values must stay distinct or
     * two replies would run the same case.
     */
    private static final int GET_CAR_BRAND=1;
    private static final int CARSERIES=3;
    private static final int DRIVER = 4;
    private static final int GET_CITY=0;
    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private EditText edLianxiren;
    private EditText edPhoneNumber;
    private EditText edCheckCode;
    private TextView txtGetCheckCode;
    private Spinner spChexing;
    private Spinner spChexi;
    private Spinner spSheng;
    private Spinner spShi;
    private Spinner spSjlx;
    private EditText edBzxx;
    private Button btnSubmit;
    /**
     * One inner list of city names per province, in the same order as the province spinner, so
     * index i matches province position i.
     */
    private List<List<String>> listShi;
    /**
     * Has the same shape as listShi, holding city codes, so listShi_id[i][j] is the code of the
     * city named listShi[i][j].
     */
    private List<List<String>> listShi_id;
    private ArrayAdapter<String> adapterSheng;
    private ArrayAdapter<String> adapterShi;
    /**
     * Written by the province listener and read by the city listener to pick the row of listShi_id
     * for the chosen province.
     */
    private int currentShengPosition;
    private String currentCityId;
    private String currentBrandId;
    private String currentSeriesid;
    private static final int GETCHECK_CODE=2;//获取验证码的标记
    /**
     * Replaced on every accepted code request, so the GETCHECK_CODE handler and onFinish act on
     * the newest countdown.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initHttp so the reply handlers find the spinners ready to take
        // adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wysj);
        initView();
        initHttp();
        initInfo();
    }

    private void initInfo() {



    }

    /**
     * The cities are requested by POST and the brands by GET. The order of the two replies is not
     * fixed, and each case in onSuccess fills only its own spinners.
     */
    private void initHttp() {
        GetCitysBean bean=new GetCitysBean();
        HttpUtil.postHttp(this,GET_CITY,bean,this);
        CarBrandBean bean1 =new CarBrandBean();
        HttpUtil.getHttp(this,GET_CAR_BRAND,bean1,this);

    }

    /**
     * Binds the form views and fills the driver-type spinner from the daijia_type string array.
     * Its selected text is turned into the sjlx code in submit.
     */
    private void initView() {

        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        edLianxiren = (EditText) findViewById(R.id.edLianxiren);
        edPhoneNumber = (EditText) findViewById(R.id.edPhoneNumber);
        edCheckCode = (EditText) findViewById(R.id.edCheckCode);
        txtGetCheckCode = (TextView) findViewById(R.id.txtGetCheckCode);
        spChexing = (Spinner) findViewById(R.id.spChexing);
        spChexi = (Spinner) findViewById(R.id.spChexi);
        spSheng = (Spinner) findViewById(R.id.spSheng);
        spShi = (Spinner) findViewById(R.id.spShi);
        spSjlx = (Spinner) findViewById(R.id.spSjlx);
        edBzxx = (EditText) findViewById(R.id.edBzxx);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        ArrayAdapter adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.daijia_type));
        spSjlx.setAdapter(adapter1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



        // One listener serves the back button, submit and the code link, and onClick tells them
        // apart by view id.
        btnSubmit.setOnClickListener(this);
        txtGetCheckCode.setOnClickListener(this);
        leftBtn.setOnClickListener(this);

        centerTitle.setText("我要司机");
        centerTitle.setTextColor(Color.WHITE);
        leftBtn.setImageResource(R.drawable.icon_back);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn: {
                finish();
            }
            break;
            case R.id.btnSubmit: {
                submit();
            }
            break;
            case R.id.txtGetCheckCode: {

                // The phone number is trimmed before it goes into the body, and getCode checks
                // that same trimmed value before anything is sent.
                RequestParams r=new RequestParams(HttpUtil.getBaseUrlPublic("sendCodeDriver"));
                r.addBodyParameter("phone",edPhoneNumber.getText().toString().trim());
                getCode(edPhoneNumber.getText().toString().trim(),r);

            }
            break;
            default:

                break;

        }
    }

    /**
     * Checks run in a fixed order: contact, phone, code, then spinner selections. The first
     * failure shows a toast and returns, so nothing is posted until every check passes.
     */
    private void submit() {
        String str_edLianxiren = edLianxiren.getText().toString().trim();
        if (TextUtils.isEmpty(str_edLianxiren)) {
            ToastUtil.showShort(this, "请输入联系人");
            return;
        } else {
            // The length is taken from the untrimmed text. It accepts 1 to 19 characters, so a
            // 20-character name is turned away.
            if (20 <= edLianxiren.getText().toString().length() || edLianxiren.getText().toString().length() < 1) {
                ToastUtil.showShort(this, "请检查您的昵称，在1~20个字符之间");
                return;
            }
        }
        String str_edPhoneNumber = edPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(str_edPhoneNumber)) {
            ToastUtil.showShort(this, "手机号不能为空");
            return;
        }
        // Utils.isPhone receives the untrimmed text, while the request uses the trimmed value.
        if (!Utils.isPhone(edPhoneNumber.getText().toString())){
            ToastUtil.showShort(this, "请填写正确的手机号码");
            return;
        }
        String str_edCheckCode = edCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(str_edCheckCode)) {
            ToastUtil.showShort(this, "验证码不能为空");
            return;
        }
        // The untrimmed code must be exactly six characters long, so "12345" or "1234567" is
        // turned away here.
        if (6 != edCheckCode.getText().toString().length()) {
            ToastUtil.showShort(this, "请检查您的短信验证码");
            return;
        }
        // A spinner returns null while its list is empty or its reply has not yet arrived, and the
        // request below reads these selections.
        if (spShi.getSelectedItem() == null || spChexi.getSelectedItem() == null) {
            ToastUtil.showShort(this, "请选择城市和车型");
            return;
        }


        RequestParams r=new RequestParams(HttpUtil.getBaseUrlClient("driver"));
        r.addBodyParameter("name",edLianxiren.getText().toString().trim());
        r.addBodyParameter("phone",edPhoneNumber.getText().toString().trim());
        r.addBodyParameter("linecode",edCheckCode.getText().toString().trim());
        // The model is sent as brand name, space, series name, not as the stored brand or series
        // ids.
        r.addBodyParameter("cxxh",spChexing.getSelectedItem().toString()+" "+spChexi.getSelectedItem().toString());
        String sjlx;
        // Maps the displayed driver type to a code: "专车" gives 1, "短途" gives 2, and any other
        // entry gives 3.
        if (spSjlx.getSelectedItem().toString().equals("专车")){
            sjlx="1";
        }else if (spSjlx.getSelectedItem().toString().equals("短途")){
            sjlx="2";
        }else {
            sjlx="3";
        }

        r.addBodyParameter("sjlx",sjlx);
        // The city is sent as province name, space, city name, so currentCityId is not part of
        // this request.
        String city = spSheng.getSelectedItem().toString() + " "+spShi.getSelectedItem().toString();
        r.addBodyParameter("city",city);
        r.addBodyParameter("remark",edBzxx.getText().toString().trim());
        // The outcome comes back through onSuccess under the DRIVER tag.
        HttpUtil.postHttp(this,DRIVER,r,this);


    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case GET_CITY: {
                // Walks each province and its cities, building the province names plus the
                // parallel listShi and listShi_id rows in a single pass.
                final CityRsBean cityRsBean = new Gson().fromJson(result, CityRsBean.class);
                final List<String> stringsShen = new ArrayList<>();
                listShi = new ArrayList<List<String>>();
                listShi_id = new ArrayList<List<String>>();
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    stringsShen.add(cityRsBean.getResponse().get(i).getProvince());
                    List<String> stringsShi = new ArrayList<String>();
                    List<String> stringsShi_id = new ArrayList<String>();
                    for (int j = 0; j < cityRsBean.getResponse().get(i).getCitys().size(); j++) {
                        CityRsBean.ResponseBean.CitysBean citysBean = cityRsBean.getResponse().get(i).getCitys().get(j);
                        stringsShi.add(citysBean.getCity_name());
                        stringsShi_id.add(citysBean.getCity_code());
                    }
                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }

                adapterSheng = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, stringsShen);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSheng.setAdapter(adapterSheng);
                // Every province change builds a new city adapter from that province's row. When
                // the province is "山东", the city "济南" is preselected.
                spSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        currentShengPosition = position;
                        // The position indexes listShi directly, which relies on the province
                        // adapter having been built from the same loop.
                        List<String> strings = listShi.get(position);
                        adapterShi = new ArrayAdapter<>(WysjActivity.this,
                                android.R.layout.simple_spinner_item, strings);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spShi.setAdapter(adapterShi);

                        adapterShi.notifyDataSetChanged();
                        if (spSheng.getSelectedItem().toString().equals("山东"))
                        {
                            Utils.setSpinnerItemSelectedByValue(spShi,"济南");

                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                //默认城市渲染


                adapterShi = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, listShi.get(0));
                // Until a province event fires, the city spinner shows the first province's
                // cities. This step reads listShi.get(0), so the reply must hold at least one
                // province.
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spShi.setAdapter(adapterShi);
                spShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Looks up the code using the stored province position, e.g. province
                        // position 2 with city position 1 reads listShi_id[2][1].
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The default province is chosen only after both listeners and the first city
                // adapter are in place, so any selection event finds them ready.
                Utils.setSpinnerItemSelectedByValue(spSheng,"山东");


            }
            break;
            case GET_CAR_BRAND: {
                // Builds brand names and brand ids as parallel lists, so a spinner position
                // doubles as an index into listId.
                final CarBrandRsBean carBrandRsBean = new Gson().fromJson(result, CarBrandRsBean.class);
                List<String> strings = new ArrayList<>();
                final List<String> listId = new ArrayList<>();
                int size = carBrandRsBean.getResponse().size();
                for (int i = 0; i < size; i++) {
                    CarBrandRsBean.ResponseBean responseBean = carBrandRsBean.getResponse().get(i);
                    strings.add(responseBean.getBrandname());
                    listId.add(responseBean.getBrandid());
                }
                ArrayAdapter<String> adapterChexing = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, strings);
                adapterChexing.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spChexing.setAdapter(adapterChexing);
                // Each brand pick sends a series request for that brand's id, and the reply
                // replaces the series spinner's contents.
                spChexing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String s = listId.get(position);
                        CarSeriesBean carSeriesBean = new CarSeriesBean(s);
                        HttpUtil.getHttp(WysjActivity.this, CARSERIES, carSeriesBean, WysjActivity.this);
                        currentBrandId = listId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                //请求默认项车系
                currentBrandId = listId.get(0);
                // Asks for the first brand's series without waiting for a selection event.
                // listId.get(0) needs at least one brand in the reply.
                CarSeriesBean carSeriesBean = new CarSeriesBean(listId.get(0));
                HttpUtil.getHttp(WysjActivity.this, CARSERIES, carSeriesBean, WysjActivity.this);

            }
            break;
            case GETCHECK_CODE: {
                // The server message is always shown. Flags 2 and 3 stop the countdown and
                // re-enable the link, and flag 3 also clears and focuses the phone field. Flag 4
                // shows the message a second time, and any other flag leaves the countdown
                // running.
                JSONObject jsonObject = new JSONObject(result);
                String msg = jsonObject.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                switch (jsonObject.getInt("flag")) {
                    case 2:
                        timeCount.cancel();
                        txtGetCheckCode.setText("获取验证码");
                        txtGetCheckCode.setClickable(true);
                        break;
                    case 3:
                        edPhoneNumber.requestFocus();
                        edPhoneNumber.setText("");
                        timeCount.cancel();
                        txtGetCheckCode.setText("获取验证码");
                        txtGetCheckCode.setClickable(true);
                        break;

                    case 4:
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        break;
                    default:

                        break;
                }
            }
            break;
            case CARSERIES: {
                // Builds series names and ids in parallel for the brand most recently requested.
                final CarseriesRsBean carseriesRsBean = new Gson().fromJson(result, CarseriesRsBean.class);
                int size = carseriesRsBean.getResponse().size();
                List<String> chexiNames = new ArrayList<>();
                final List<String> chexiId = new ArrayList<>();
                for (int i = 0; i < size; i++)
                {
                    chexiNames.add(carseriesRsBean.getResponse().get(i).getCarseries());
                    chexiId.add(carseriesRsBean.getResponse().get(i).getSeriesid());
                }
                ArrayAdapter chexiAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, chexiNames);
                chexiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A fresh adapter and listener are set on each reply. Afterwards currentSeriesid
                // points at the first series, or is null when the brand has none.
                spChexi.setAdapter(chexiAdapter);
                spChexi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        currentSeriesid=chexiId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
               //初始化默认项
                currentSeriesid=chexiId.isEmpty() ? null : chexiId.get(0);
            }
            break;
            case DRIVER:
            {
                // Flag 1 opens WdsjActivity through Utils.intentChecker, passing the server
                // message under the extra key "1". Any other flag only shows the message.
                JSONObject jsonObject = new JSONObject(result);
                switch (jsonObject.getInt("flag")) {
                    case 1:
                        Intent intent=new Intent();
                        intent.putExtra("1",jsonObject.getString("msg"));
                        Utils.intentChecker(this, WdsjActivity.class,intent);
                        break;
                    default:
                        Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            break;
            default:

                break;
        }
    }



    /**
     * 获取验证码的远程访问
     *
     * @param phone
     */
    private void getCode(String phone,RequestParams r) {
        // The countdown starts only after a valid number has been sent. An invalid number gives a
        // toast and leaves the link clickable.
        if (Utils.isPhone(phone)) {
            HttpUtil.postHttp(this,GETCHECK_CODE,r,this);
            // Runs 60000 ms with 1000 ms ticks, so the link counts down about once a second.
            timeCount = new TimeCount(60 * 1000, 1000);
            timeCount.start();
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 时间验证码函数
     */
    class TimeCount extends CountDownTimer {
        /**
         * Takes the total duration and the tick interval in milliseconds and passes them straight
         * to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {    //计时完毕时触发
            // Makes the link clickable again once the full minute runs out without a reply that
            // cancels it.
            txtGetCheckCode.setText("重新验证");
            txtGetCheckCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            txtGetCheckCode.setClickable(false);
            // Integer division drops the fraction, e.g. 59400 ms left shows "59秒".
            txtGetCheckCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }



}
