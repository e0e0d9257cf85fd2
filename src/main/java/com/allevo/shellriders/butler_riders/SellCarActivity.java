/*
 * Collects a car sale offer and posts it to UrlConfig.MY_SELL_CAR. onCreate binds the views,
 * starts the city and car brand requests, and fills the year, month and day spinners. Every reply
 * comes back through onSuccess, keyed by the tag given to HttpUtil. The city reply fills the
 * province and city spinners from two parallel nested lists. The brand reply fills the brand
 * spinner and requests the series of the chosen brand, whose reply fills the series spinner. A
 * verification code request starts a 60 second TimeCount that locks the code label until the time
 * runs out or the reply's flag unlocks it. submit checks the fields and posts the form under tag
 * 21.
 */
package com.allevo.shellriders.butler_riders;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.Time;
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
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我要卖车
 */
public class SellCarActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {

    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private EditText edLianxiren;
    private EditText edPhoneNumber;
    private EditText edCheckCode;
    private TextView txtGetCheckCode;
    private Spinner spSheng;
    private Spinner spShi;
    private Spinner spChexing;
    private Spinner spChexi;
    private Spinner spNian;
    private Spinner spYue;
    private Spinner spRi;
    private EditText edLicheng;
    private Button btnSubmit;

    /**
     * Request tags: each is passed with a request and switched on in onSuccess to route that
     * reply.
     */
    private static final int GETCHECK_CODE = 1;

    private static final int GET_CITY = 2;
    private static final int GET_CAR_BRAND = 3;
    private static final int CARSERIES = 4;

    private CityRsBean cityRsBean;
    private ArrayAdapter<String> adapterSheng;
    private ArrayAdapter<String> adapterShi;
    /**
     * Index of the selected province. The city listener uses it to pick the matching list in
     * listShi_id, so it must be set before a city selection is read.
     */
    private int currentShengPosition;
    /**
     * Parallel to listShi_id: listShi.get(i).get(j) is the name of the city whose code is
     * listShi_id.get(i).get(j), with i being the province's index in the province spinner.
     */
    private ArrayList<List<String>> listShi;
    private ArrayList<List<String>> listShi_id;
    private String currentCityId;
    private String currentBrandId;


    /**
     * A new timer is made on each valid code request and cancelled in onSuccess when the reply's
     * flag is 2 or 3.
     */
    private TimeCount timeCount;
    /**
     * These defaults match the first item of the year, month and day spinners, so the day list can
     * be rebuilt before the user picks anything.
     */
    private String currentYear = "2000";
    private String currentMonth = "1";
    private String currentDay = "1";
    private String currentSeriesid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_car);
        initView();
        initHttp();
        initInfo();
    }


    private void initInfo() {


        leftBtn.setImageResource(R.drawable.icon_back);

        leftBtn.setOnClickListener(this);
        centerTitle.setText("我要卖车");
        centerTitle.setTextColor(Color.WHITE);

        // The year is taken from the clock in GMT+8, and the year list runs from 2000 through that
        // year, both ends included.
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        int year = t.year;


        ArrayList<String> listNian = new ArrayList<>();

        for (int i = 2000; i <= year; i++) {
            listNian.add(i + "");
        }
        Utils.setSpinnerInfo(this, listNian, spNian);

        ArrayList<String> listYue = new ArrayList<>();

        for (int i = 1; i <= 12; i++) {
            listYue.add(i + "");
        }

        Utils.setSpinnerInfo(this, listYue, spYue);

        ArrayList<String> listRi = new ArrayList<>();

        // The first day list is sized for month 1 of 2000, matching the defaults of currentYear
        // and currentMonth, with Utils.days giving the number of days.
        for (int i = 1; i <= Utils.days(2000, 1); i++) {
            listRi.add(i + "");
        }

        Utils.setSpinnerInfo(this, listRi, spRi);


        // A year change rebuilds the day list for the stored month, so a month's day count follows
        // the year, as with month 2.
        spNian.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentYear = (String) parent.getAdapter().getItem(position);

                ArrayList<String> list = new ArrayList();
                // parseInt cannot fail here, because every year and month item is a number string
                // built above.
                for (int i = 1; i <= Utils.days(Integer.parseInt(currentYear), Integer.parseInt(currentMonth)); i++) {
                    list.add("" + i);
                }

                Utils.setSpinnerInfo(SellCarActivity.this, list, spRi);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spYue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same rebuild as for the year, with the stored year and the new month.
                currentMonth = (String) parent.getAdapter().getItem(position);
                ArrayList<String> list = new ArrayList();
                for (int i = 1; i <= Utils.days(Integer.parseInt(currentYear), Integer.parseInt(currentMonth)); i++) {
                    list.add("" + i);
                }

                Utils.setSpinnerInfo(SellCarActivity.this, list, spRi);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spRi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only tracks the choice, since submit reads the day straight from spRi.
                currentDay = (String) parent.getAdapter().getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * The two requests are independent, and each reply is handled in its own case, so they may
     * arrive in either order.
     */
    private void initHttp() {
        GetCitysBean getCitysBean = new GetCitysBean();
        HttpUtil.postHttp(this, GET_CITY, getCitysBean, this);
        CarBrandBean carBrandBean = new CarBrandBean();
        HttpUtil.getHttp(this, GET_CAR_BRAND, carBrandBean, this);
    }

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
        spSheng = (Spinner) findViewById(R.id.spSheng);
        spShi = (Spinner) findViewById(R.id.spShi);
        spChexing = (Spinner) findViewById(R.id.spChexing);
        spChexi = (Spinner) findViewById(R.id.spChexi);
        spNian = (Spinner) findViewById(R.id.spNian);
        spYue = (Spinner) findViewById(R.id.spYue);
        spRi = (Spinner) findViewById(R.id.spRi);
        edLicheng = (EditText) findViewById(R.id.edLicheng);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
        txtGetCheckCode.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.txtGetCheckCode:
                //请求验证码
                RequestParams r = new RequestParams(HttpUtil.getBaseUrlPublic("sendCodeSale"));
                r.addBodyParameter("phone", edPhoneNumber.getText().toString());
                getCode(edPhoneNumber.getText().toString(), r);


                break;

            case R.id.btnSubmit:
                //提交
                submit();
                break;
        }
    }


    private void submit() {
        String str_edLianxiren = edLianxiren.getText().toString().trim();
        // Contact, phone, code and mileage are checked in that order, and the first empty one
        // shows a toast and stops. Of the spinners, the city and series must show an item.
        if (TextUtils.isEmpty(str_edLianxiren)) {
            Toast.makeText(SellCarActivity.this, "联系人不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String str_edPhoneNumber = edPhoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(str_edPhoneNumber)) {
                Toast.makeText(SellCarActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String str_edCheckCode = edCheckCode.getText().toString().trim();
                if (TextUtils.isEmpty(str_edCheckCode)) {
                    Toast.makeText(SellCarActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {


                    String str_edLicheng = edLicheng.getText().toString().trim();
                    if (TextUtils.isEmpty(str_edLicheng)) {
                        Toast.makeText(SellCarActivity.this, "里程数不能为空", Toast.LENGTH_SHORT).show();
                    } else if (spShi.getSelectedItem() == null || spChexi.getSelectedItem() == null) {
                        Toast.makeText(SellCarActivity.this, "请选择城市和车型", Toast.LENGTH_SHORT).show();
                    } else {

                        RequestParams params = new RequestParams(UrlConfig.MY_SELL_CAR);
                        params.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());// 用户账号
                        params.addBodyParameter("name", str_edLianxiren); // 联系人
                        params.addBodyParameter("phone", edPhoneNumber.getText().toString().trim()); // 电话号码
                        params.addBodyParameter("linecode", edCheckCode.getText().toString().trim()); // 验证码

                        // submit can rely on spSheng having an item here, because spShi only gets
                        // items after the city reply has also filled spSheng.
                        String prince = spSheng.getSelectedItem().toString() + " " + spShi.getSelectedItem().toString();

                        params.addBodyParameter("prince", prince); // 省市
                        // The car type is brand and series joined by "-". The date below is year,
                        // month and day joined the same way without zero padding, such as
                        // "2000-1-1".
                        String cartype = spChexing.getSelectedItem().toString() + "-" + spChexi.getSelectedItem().toString();
                        params.addBodyParameter("cartype", cartype); // 车型
                        String year = spNian.getSelectedItem().toString() + "-" + spYue.getSelectedItem().toString() + "-" + spRi.getSelectedItem().toString();
                        params.addBodyParameter("year", year); // 购车日期
                        params.addBodyParameter("kilo", edLicheng.getText().toString().trim()); // 公里数
                        // Tag 21 routes the reply to the last case of onSuccess, which shows the
                        // server's message.
                        HttpUtil.postBkHttp(this, 21, params, this);
                    }


                }
            }
        }
    }

    private void getCode(String phoneNumber, RequestParams r) {

        boolean isPhone = Utils.isPhone(phoneNumber);
        // For a valid number, the request is sent and a 60 second countdown with 1 second ticks
        // starts. An invalid number only shows a toast and leaves the label clickable.
        if (isPhone) {
            HttpUtil.postHttp(this, GETCHECK_CODE, r, this);
            timeCount = new TimeCount(1000 * 60, 1000);
            timeCount.start();
        } else {
            Toast.makeText(SellCarActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {

        switch (type) {
            case GETCHECK_CODE:
                JSONObject jsonObject = new JSONObject(result);

                // msg is shown for every flag. Flags 2 and 3 stop the countdown and make the label
                // clickable again, and flag 3 also clears the phone field and focuses it. Flag 4
                // shows msg a second time, and any other flag lets the countdown run on.
                String msg = jsonObject.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                int flag = jsonObject.getInt("flag");
                switch (flag) {

                    case 2:
                        // cancel does not call onFinish, so the label text and clickability are
                        // reset here by hand.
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
                }
                break;

            case GET_CITY:
                cityRsBean = new Gson().fromJson(result, CityRsBean.class);
                List<String> listSheng = new ArrayList<>();
                listShi = new ArrayList<>();
                listShi_id = new ArrayList<>();

                // For each province, its city names and codes are added at the same positions. A
                // province at index i with 3 cities therefore adds 3 names to listShi.get(i) and 3
                // codes to listShi_id.get(i).
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    listSheng.add(cityRsBean.getResponse().get(i).getProvince());
                    List<String> shi = new ArrayList<>();
                    List<String> shi_id = new ArrayList<>();
                    for (int j = 0; j < cityRsBean.getResponse().get(i).getCitys().size(); j++) {
                        CityRsBean.ResponseBean.CitysBean citysBean = cityRsBean.getResponse().get(i).getCitys().get(j);
                        shi.add(citysBean.getCity_name());
                        shi_id.add(citysBean.getCity_code());
                    }

                    listShi.add(shi);
                    listShi_id.add(shi_id);
                }

                adapterSheng = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSheng);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSheng.setAdapter(adapterSheng);

                spSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position is stored before the city adapter is replaced, so the city
                        // listener that fires afterwards looks up codes for this province.
                        currentShengPosition = position;
                        List<String> list1 = listShi.get(position);
                        adapterShi = new ArrayAdapter<String>(SellCarActivity.this, android.R.layout.simple_spinner_item, list1);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();
                        // Picking 山东 also preselects 济南 in the new city list.
                        if (spSheng.getSelectedItem().toString().equals("山东")) {
                            Utils.setSpinnerItemSelectedByValue(spShi, "济南");
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


                // Fills the city spinner with the first province's cities before any province is
                // chosen, which needs at least one province in the reply.
                adapterShi = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listShi.get(0));
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spShi.setAdapter(adapterShi);
                spShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The city's position in the spinner is also its index in the code list of
                        // the current province.
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // The province defaults to 山东. When the province listener runs for it, that
                // province's cities are loaded and 济南 is picked.
                Utils.setSpinnerItemSelectedByValue(spSheng, "山东");
                break;
            case GET_CAR_BRAND:
                CarBrandRsBean carBrandRsBean = new Gson().fromJson(result, CarBrandRsBean.class);
                // Brand names and ids are parallel, so a spinner position maps to the id at the
                // same index.
                final List<String> names = new ArrayList<>();
                final List<String> listId = new ArrayList<>();
                int size = carBrandRsBean.getResponse().size();
                for (int i = 0; i < size; i++) {

                    CarBrandRsBean.ResponseBean bean = carBrandRsBean.getResponse().get(i);
                    names.add(bean.getBrandname());
                    listId.add(bean.getBrandid());
                }
                ArrayAdapter<String> chexingAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
                chexingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spChexing.setAdapter(chexingAdapter);
                spChexing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each brand choice asks for that brand's series, and the reply replaces
                        // the series spinner.
                        String brandId = listId.get(position);
                        CarSeriesBean carSeriesBean = new CarSeriesBean(brandId);
                        HttpUtil.getHttp(SellCarActivity.this, CARSERIES, carSeriesBean, SellCarActivity.this);
                        currentBrandId = listId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The first brand is treated as current, and its series are requested right away,
                // which needs at least one brand in the reply.
                currentBrandId = listId.get(0);

                CarSeriesBean carSeriesBean = new CarSeriesBean(listId.get(0));
                HttpUtil.getHttp(this, CARSERIES, carSeriesBean, SellCarActivity.this);
                break;


            case CARSERIES:
                // Each series reply replaces the adapter and listener, and chexiId is captured per
                // reply, so positions always map to the ids of the latest list.
                CarseriesRsBean carseriesRsBean = new Gson().fromJson(result, CarseriesRsBean.class);
                int size1 = carseriesRsBean.getResponse().size();
                List<String> chexi = new ArrayList<String>();
                final List<String> chexiId = new ArrayList<>();
                for (int i = 0; i < size1; i++) {
                    chexi.add(carseriesRsBean.getResponse().get(i).getCarseries());
                    chexiId.add(carseriesRsBean.getResponse().get(i).getSeriesid());
                }

                ArrayAdapter chexiAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, chexi);
                chexiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spChexi.setAdapter(chexiAdapter);
                spChexi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        currentSeriesid = chexiId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Until the user picks a series, the first series counts as current (none when the
                // brand has no series).
                currentSeriesid = chexiId.isEmpty() ? null : chexiId.get(0);

                break;


            case 21:
                JSONObject response = new JSONObject(result);
                // optString gives an empty string when a key is missing, so the equals check and
                // both toasts work without the key.
                String resultmessage = response.optString("result");
                if (resultmessage.equals("success")) {
                    ToastUtil.showShort(this, response.optString("data"));
                } else {
                    ToastUtil.showShort(this, response.optString("description"));
                }
                break;

        }

    }

    /**
     * Countdown bound to txtGetCheckCode. Each tick locks the label and shows whole seconds left,
     * such as 59000 ms giving "59秒" through integer division. onFinish unlocks it and asks for a
     * new attempt.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            txtGetCheckCode.setText("重新验证");
            txtGetCheckCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txtGetCheckCode.setClickable(false);
            txtGetCheckCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
