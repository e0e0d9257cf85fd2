/*
 * Runs a car-loan application form. On creation it builds the date spinners, then requests the
 * city list and the car brand list. Every HTTP reply comes back through onSuccess, which
 * dispatches on the request-type constant passed with the call. The city reply fills a province
 * spinner whose selection swaps the city list. The brand reply fills a brand spinner whose
 * selection requests that brand's series, and that reply fills the series spinner. submit reads
 * the spinners, mileage field and radio buttons, posts the form as CARLOAD, and on a flag of 1
 * opens DksqActivity with the server message and closes this screen.
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.allevo.shellriders.persionalcenter.DksqActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 车易贷
 */
public class CydActivity extends BaseActivity implements View.OnClickListener,
        HttpUtil.HttpCallBack {

    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private TextView txt_mxcar;
    private Spinner spChexing;
    private Spinner spChexi;
    private Spinner spNian;
    private Spinner spYue;
    private Spinner spRi;
    private TextView txt_fwxz;
    private EditText edLicheng;
    private Spinner spSheng;
    private Spinner spShi;
    private RadioButton rb_wdy;
    private RadioButton rb_ydy;
    private RadioGroup rgp_dyzt;
    private RadioButton rb_lh;
    private RadioButton rb_slyq;
    private RadioButton rb_yzyq;
    private Button btnSubmit;
    /**
     * Index of the province last chosen; the city listener reads it to pick the code list that
     * matches the city names now shown. Being an int field it starts at 0.
     */
    private int currentShengPosition;
    /**
     * Code of the chosen city, set from listShi_id by the city spinner listener.
     */
    private String currentCityId;
    /**
     * Id of the chosen brand, taken from the brand reply's id list by position.
     */
    private String currentBrandId;
    /**
     * Id of the chosen series, or null when the chosen brand's reply has no series.
     */
    private String currentSeriesid;
    //车辆http标识
    private static final int CARLOAD = 1;
    /**
     * Request-type tags passed to HttpUtil and handed back as the type argument of onSuccess, so
     * each reply is routed to its own case.
     */
    private static final int GET_CITY = 2;
    private static final int GET_CAR_BRAND = 3;
    private static final int CARSERIES = 4;

    /**
     * Parallel per-province lists built from the city reply: listShi.get(p).get(c) is the name of
     * city c in province p, and listShi_id.get(p).get(c) is that city's code.
     */
    private ArrayList<List<String>> listShi;
    private ArrayList<List<String>> listShi_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyd);
        // initView runs before initHttp so the spinners the reply handlers fill have already been
        // looked up.
        initView();
        initHttp();
    }

    private void initHttp() {
        //城市列表请求
        GetCitysBean getCitysBean = new GetCitysBean();
        // Neither request depends on the other: the city reply only fills the province and city
        // spinners, the brand reply only the brand spinner plus a follow-up series request.
        HttpUtil.postHttp(this, GET_CITY, getCitysBean, this);
        //获取车信息
        CarBrandBean carBrandBean = new CarBrandBean();
        HttpUtil.getHttp(this, GET_CAR_BRAND, carBrandBean, this);
    }

    private void initView() {
        //控件初始化
        leftBtn = ((ImageButton) findViewById(R.id.leftBtn));
        rightImg = ((TextView) findViewById(R.id.rightImg));
        rightImgPic = ((ImageView) findViewById(R.id.rightImgPic));
        centerTitle = ((TextView) findViewById(R.id.centerTitle));
        titleBorder = ((RelativeLayout) findViewById(R.id.titleBorder));
        txt_mxcar = ((TextView) findViewById(R.id.txt_mxcar));
        spChexing = ((Spinner) findViewById(R.id.spChexing));
        spChexi = ((Spinner) findViewById(R.id.spChexi));
        spNian = ((Spinner) findViewById(R.id.spNian));
        spYue = ((Spinner) findViewById(R.id.spYue));
        spRi = ((Spinner) findViewById(R.id.spRi));
        spSheng = ((Spinner) findViewById(R.id.spSheng));
        spShi = ((Spinner) findViewById(R.id.spShi));
        edLicheng = ((EditText) findViewById(R.id.edLicheng));
        txt_fwxz = ((TextView) findViewById(R.id.txt_fwxz));
        rb_wdy = ((RadioButton) findViewById(R.id.rb_wdy));
        rb_ydy = ((RadioButton) findViewById(R.id.rb_ydy));
        rgp_dyzt = ((RadioGroup) findViewById(R.id.rgp_dyzt));
        rb_lh = ((RadioButton) findViewById(R.id.rb_lh));
        rb_slyq = ((RadioButton) findViewById(R.id.rb_slyq));
        rb_yzyq = ((RadioButton) findViewById(R.id.rb_yzyq));
        btnSubmit = ((Button) findViewById(R.id.btnSubmit));
        //控件点击
        btnSubmit.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        //标题栏
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("车易贷");
        centerTitle.setTextColor(Color.WHITE);


        //年初始化
        Time now = new Time("GMT+8");
        now.setToNow();
        int years = now.year;
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 2000; i <= years; i++) {
            strings.add(i + "");
        }
        Utils.setSpinnerInfo(this, strings, spNian);

        //月初始化
        strings = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            strings.add(i + "");
        }
        Utils.setSpinnerInfo(this, strings, spYue);
        //日初始化
        strings = new ArrayList<>();
        // The day count comes once from Utils.days(2000, 1); no listener on the year or month
        // spinner rebuilds this list.
        for (int i = 1; i <= Utils.days(2000, 1); i++) {
            strings.add(i + "");
        }
        Utils.setSpinnerInfo(this, strings, spRi);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and submit are given this listener in initView; any other id falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
            default:
                break;
        }
    }

    //提交操作
    private void submit() {
        // Mileage is the only free-text field; it is checked only for being empty after trimming,
        // and the trimmed text is sent as is.
        String ed_Licheng = edLicheng.getText().toString().trim();
        if (TextUtils.isEmpty(ed_Licheng)) {
            Toast.makeText(this, "行驶里程不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // getSelectedItem returns null on an empty spinner: before the brand, series or city
        // replies have arrived, or for a brand with no series.
        if (spChexi.getSelectedItem() == null || spShi.getSelectedItem() == null) {
            Toast.makeText(this, "请选择车系和城市", Toast.LENGTH_SHORT).show();
            return;
        }
        // The value is the series name, a space, then the brand name.
        String cxxh = spChexi.getSelectedItem().toString()
                +" "
                + spChexing.getSelectedItem().toString();
        // Date parts are the spinner labels joined by "-", so they carry no zero padding: month 3
        // gives 3, not 03.
        String scspsj = spNian.getSelectedItem().toString() + "-"
                + spYue.getSelectedItem().toString() + "-"
                + spRi.getSelectedItem().toString();
        // Province and city labels are joined by a single space, in that order.
        String spcs = spSheng.getSelectedItem().toString()
                + " "
                + spShi.getSelectedItem().toString();
        String xslc = ed_Licheng;
        // dyzt is 1 when rb_wdy is checked and 2 otherwise, including when neither button of the
        // group is checked.
        String dyzt = rb_wdy.isChecked() ? "1" : "2";
        // xyjl is 1 for rb_lh, 2 for rb_slyq and 3 for anything else, so rb_yzyq and no choice
        // both give 3.
        String xyjl = rb_lh.isChecked() ? "1" : rb_slyq.isChecked() ? "2" : "3";
        // The values go as form body fields to the URL HttpUtil builds for carLoad; the reply
        // returns to onSuccess tagged CARLOAD.
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("carLoad"));
        r.addBodyParameter("cxxh", cxxh);
        r.addBodyParameter("scspsj", scspsj);
        r.addBodyParameter("spcs", spcs);
        r.addBodyParameter("xslc", xslc);
        r.addBodyParameter("dyzt", dyzt);
        r.addBodyParameter("xyjl", xyjl);
        HttpUtil.postHttp(this, CARLOAD, r, this);
    }

    /**
     * Replies tagged CARLOAD, GET_CITY, GET_CAR_BRAND and CARSERIES each have a case; any other
     * type falls through the switch and does nothing.
     */
    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case CARLOAD:
                // getInt throws JSONException when flag is missing or not a number, and onSuccess
                // passes that on to its caller.
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.getInt("flag");
                if (1 == flag) {
                    // The server message travels to DksqActivity under the extra key "0"; finish
                    // then takes this form off the back stack.
                    Intent intent = new Intent();
                    intent.putExtra("0", jsonObject.getString("msg"));
                    Utils.intentChecker(this, DksqActivity.class, intent);
                    finish();
                } else {
                    // On any flag other than 1 the form stays open and the server message is shown
                    // as a toast.
                    Toast.makeText(this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
            case GET_CITY:
                CityRsBean cityRsBean = new Gson().fromJson(result, CityRsBean.class);
                List<String> stringsSheng = new ArrayList<>();
                // Both lists are replaced rather than appended to, so a repeated city reply
                // rebuilds them from scratch.
                listShi = new ArrayList<>();
                listShi_id = new ArrayList<>();
                // For each province its name goes to the province list, and its city names and
                // codes go, in the same order, to a new pair of inner lists, keeping the two
                // structures aligned by index.
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());
                    List<String> stringsShi = new ArrayList<>();
                    ArrayList<String> stringsShi_id = new ArrayList<>();
                    for (int i1 = 0; i1 < cityRsBean.getResponse().get(i).getCitys().size(); i1++) {
                        CityRsBean.ResponseBean.CitysBean citysBean = cityRsBean.getResponse().get(i).getCitys().get(i1);
                        stringsShi.add(citysBean.getCity_name());
                        stringsShi_id.add(citysBean.getCity_code());
                    }
                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }
                ArrayAdapter<String> adapterSheng = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringsSheng);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSheng.setAdapter(adapterSheng);
                spSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // currentShengPosition is stored before the city adapter is replaced, so
                        // the city listener reads codes from the same province whose names it is
                        // showing.
                        currentShengPosition = position;
                        List<String> strings = listShi.get(position);
                        ArrayAdapter<String> adapterShi = new ArrayAdapter<>(CydActivity.this, android.R.layout.simple_spinner_item, strings);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();
                        String selectedItemShengName = spSheng.getSelectedItem().toString();
                        // When the province label is 山东 the city spinner is moved to 济南 instead of
                        // staying on its first entry.
                        if (selectedItemShengName.equals("山东")) {
                            Utils.setSpinnerItemSelectedByValue(spShi, "济南");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Before any province selection fires, the city spinner shows the cities of
                // province index 0, matching the starting value of currentShengPosition.
                ArrayAdapter<String> adapterShi = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listShi.get(0));
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spShi.setAdapter(adapterShi);
                spShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position indexes the city list of the current province, e.g. province 2
                        // and city 5 read listShi_id.get(2).get(5).
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Starting on 山东 makes the province listener above rebuild the city list for it
                // and move the city spinner to 济南.
                Utils.setSpinnerItemSelectedByValue(spSheng, "山东");
                break;
            case GET_CAR_BRAND:
                CarBrandRsBean carBrandRsBean = new Gson().fromJson(result, CarBrandRsBean.class);
                List<String> strings = new ArrayList<>();
                // listId is final because the listener below reads it; entry i is the id of the
                // brand shown at position i.
                final List<String> listId = new ArrayList<>();
                int size = carBrandRsBean.getResponse().size();
                for (int i = 0; i < size; i++) {
                    CarBrandRsBean.ResponseBean responseBean = carBrandRsBean.getResponse().get(i);
                    strings.add(responseBean.getBrandname());
                    listId.add(responseBean.getBrandid());
                }
                ArrayAdapter<String> adapterChexing = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strings);
                adapterChexing.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spChexing.setAdapter(adapterChexing);
                spChexing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each brand selection sends a series request for that brand, and its
                        // CARSERIES reply replaces the series spinner.
                        String s = listId.get(position);
                        CarSeriesBean carSeriesBean = new CarSeriesBean(s);
                        HttpUtil.getHttp(CydActivity.this,CARSERIES, carSeriesBean, CydActivity.this);
                        currentBrandId = listId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The first brand is recorded and its series requested straight away, so the
                // series spinner fills without waiting for a user choice.
                currentBrandId=listId.get(0);
                CarSeriesBean carSeriesBean = new CarSeriesBean(listId.get(0));
                HttpUtil.getHttp(this, CARSERIES, carSeriesBean, this);
                break;
            case CARSERIES:
                // Each series reply builds a new adapter and listener over its own name and id
                // lists, replacing those set up for the brand shown before.
                CarseriesRsBean carseriesRsBean = new Gson().fromJson(result, CarseriesRsBean.class);
                int size1 = carseriesRsBean.getResponse().size();
                final List<String> chexiNames = new ArrayList<>();
                final List<String> chexiId = new ArrayList<>();
                for (int i = 0; i < size1; i++) {
                    chexiNames.add(carseriesRsBean.getResponse().get(i).getCarseries());
                    chexiId.add(carseriesRsBean.getResponse().get(i).getSeriesid());
                }
                ArrayAdapter chexiAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,chexiNames);
                chexiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spChexi.setAdapter(chexiAdapter);
                spChexi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // chexiId and chexiNames were filled in the same loop, so position picks
                        // the id of the series name the user sees.
                        currentSeriesid = chexiId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // A brand with no series leaves no series chosen.
                currentSeriesid = chexiId.isEmpty() ? null : chexiId.get(0);
                break;
        }
    }
}
