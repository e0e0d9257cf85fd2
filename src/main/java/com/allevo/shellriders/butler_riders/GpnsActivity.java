/*
 * Collects a vehicle's plate-registration and annual-inspection details and posts them to the
 * server as one form. onCreate binds the views, sends the city and car-brand lookups, then fills
 * the date spinners. Server replies come back through onSuccess, matched by the integer request
 * type passed with each call. Picking a province refills the city spinner, and picking a brand
 * sends a series lookup whose reply refills the series spinner, so those spinners depend on
 * earlier replies. A phone check code is requested separately, with a 60-second countdown on its
 * button; submit reads the controls at send time and, on flag 1, passes GpnsSqActivity to
 * Utils.intentChecker.
 */
package com.allevo.shellriders.butler_riders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.allevo.shellriders.persionalcenter.GpnsSqActivity;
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
 * Handles clicks for the submit and get-code controls and serves as the HttpUtil callback for
 * every request it sends.
 */
public class GpnsActivity extends BaseActivity implements View.OnClickListener,HttpUtil.HttpCallBack {
    /**
     * Request type codes passed to HttpUtil and matched in onSuccess; the form submission uses the
     * literal 17, which must stay distinct from these four.
     */
    private static final int GET_CITY =0 ;
    private static final int GET_CAR_BRAND =1 ;
    private static final int GETCHECK_CODE =2 ;
    private static final int CARSERIES =3 ;
    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private EditText edCphm;
    private Spinner spCpp;
    private Spinner spCx;
    private Spinner spN;     //首次上牌时间 年
    private Spinner spY;
    private Spinner spR;
    private Spinner spSheng;
    private Spinner spShi;
    private CheckBox cbJqx;
    private CheckBox cbJqxN;
    private Spinner spNsN;  //年审到期 年
    private Spinner spNsY;  //年审到期 月
    private Spinner spNsR;  //年审到期 日
    private EditText edLxr;
    private EditText edPhoneNumber;
    private EditText edCheckCode;
    private TextView txtGetCheckCode;
    private Button btnSubmit;
    /**
     * Last chosen first-registration year, month and day. Year and month start at "2000" and "1",
     * the first entries of spN and spY, so day counts computed before any pick agree with what the
     * spinners show. submit reads the spinners directly, not these fields.
     */
    private String currentYear = "2000";
    private String currentMonth = "1";
    private String currentDay = "1";
    /**
     * Set to the current year in initInfo before the inspection listeners are attached, since they
     * parse it with Integer.parseInt and a null would throw.
     */
    private String currentNsYear;
    private String currentNsMonth = "1";
    private String currentNsDay = "1";
    private TimeCount timeCount;
    private ArrayAdapter<String> adapterSheng;
    /**
     * Position of the chosen province; the city listener uses it to pick the right code list in
     * listShi_id.
     */
    private int currentShengPosition;
    private ArrayAdapter<String> adapterShi;
    /**
     * Parallel lists from the city reply: the outer index is the province position in spSheng and
     * the inner index the city position, so listShi.get(p).get(c) names the city whose code is
     * listShi_id.get(p).get(c).
     */
    private List<List<String>> listShi;
    private List<List<String>> listShi_id;
    /**
     * Ids of the current city, brand and series choices, kept up to date by the spinner listeners.
     */
    private String currentCityId;
    private String currentBrandId;
    private String currentSeriesid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpns);
        // initView must run first, because initInfo and the reply handlers all use the view fields
        // it assigns.
        initView();
        initHttp();
        initInfo();

    }

    private void initInfo() {
        // Takes the current year in the GMT+8 zone; it caps the first-registration year list and
        // starts the inspection year list.
        Time time=new Time("GMT+8");
        time.setToNow();
        int year=time.year;

        currentNsYear = year+"";
        //首次上牌时间---------------------------------------------------------------------------------------------
        ArrayList<String> listN = new ArrayList<>();
        // Years from 2000 up to and including the current year, oldest first.
        for (int i = 2000; i <= year; i++) {
            listN.add(i+"");
        }
        Utils.setSpinnerInfo(this,listN,spN);
        ArrayList<String> listY = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            listY.add(i+"");
        }
        Utils.setSpinnerInfo(this,listY,spY);
        ArrayList<String> listR = new ArrayList<>();
        // The first day list uses Utils.days for year 2000, month 1, which matches the first year
        // and month entries; the year and month listeners replace it once a pick is made.
        for (int i = 1; i <= Utils.days(2000, 1); i++) {
            listR.add(i+"");
        }
        Utils.setSpinnerInfo(this,listR,spR);

        spN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the day list for the new year with the remembered month, so a change of
                // year with month 2 can give a different day count.
                currentYear = (String) parent.getAdapter().getItem(position);
                ArrayList<String> li = new ArrayList<>();
                for (int i = 1; i <= Utils.days(Integer.parseInt(currentYear), Integer.parseInt(currentMonth)); i++) {
                    li.add(i+"");
                }
                Utils.setSpinnerInfo(GpnsActivity.this,li,spR);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spY.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rebuild as the year listener, using the new month with the remembered year.
                currentMonth= (String) parent.getAdapter().getItem(position);
                ArrayList<String> li = new ArrayList<>();
                for (int i = 1; i <= Utils.days(Integer.parseInt(currentYear), Integer.parseInt(currentMonth)); i++) {
                    li.add(i+"");
                }
                Utils.setSpinnerInfo(GpnsActivity.this,li,spR);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentDay = (String) parent.getAdapter().getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //年审到期时间---------------------------------------------------------------------------------------------
        initNsdqsj(year);




    }

    /**
     * Fills the inspection-due date spinners: years from the current year to ten years later (11
     * entries), months 1 to 12, and a day list rebuilt on each year or month pick. It mirrors the
     * first-registration spinners but keeps its own state fields.
     */
    private void initNsdqsj(int year) {
        ArrayList<String> listNsN = new ArrayList<>();
        for (int i = year; i <= year+10; i++) {
            listNsN.add(i+"");
        }
        Utils.setSpinnerInfo(this,listNsN,spNsN);

        ArrayList<String> listNsY = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            listNsY.add(i+"");
        }
        Utils.setSpinnerInfo(this,listNsY,spNsY);

        ArrayList<String> listNsR = new ArrayList<>();
        for (int i = 1; i <= Utils.days(2000, 1); i++) {
            listNsR.add(i+"");
        }
        Utils.setSpinnerInfo(this,listNsR,spNsR);

        spNsN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // currentNsMonth starts at "1", so this parse works before any month has been
                // picked.
                currentNsYear = (String) parent.getAdapter().getItem(position);
                ArrayList<String> li = new ArrayList<>();
                for (int i = 1; i <= Utils.days(Integer.parseInt(currentNsYear), Integer.parseInt(currentNsMonth)); i++) {
                    li.add(i+"");
                }
                Utils.setSpinnerInfo(GpnsActivity.this,li,spNsR);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spNsY.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentNsMonth= (String) parent.getAdapter().getItem(position);
                ArrayList<String> li = new ArrayList<>();
                for (int i = 1; i <= Utils.days(Integer.parseInt(currentNsYear), Integer.parseInt(currentNsMonth)); i++) {
                    li.add(i+"");
                }
                Utils.setSpinnerInfo(GpnsActivity.this,li,spNsR);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spNsR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentNsDay = (String) parent.getAdapter().getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Sends both lookups back to back; their replies may arrive in either order, and onSuccess
     * handles each one on its own. The city request is a POST and the brand request a GET.
     */
    private void initHttp() {
        GetCitysBean bean = new GetCitysBean();
        HttpUtil.postHttp(this,GET_CITY,bean,this);

        CarBrandBean carBrandBean = new CarBrandBean();
        HttpUtil.getHttp(this,GET_CAR_BRAND,carBrandBean,this);
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        edCphm = (EditText) findViewById(R.id.edCphm);
        spCpp = (Spinner) findViewById(R.id.spCpp);
        spCx = (Spinner) findViewById(R.id.spCx);
        spN = (Spinner) findViewById(R.id.spN);
        spY = (Spinner) findViewById(R.id.spY);
        spR = (Spinner) findViewById(R.id.spR);
        spSheng = (Spinner) findViewById(R.id.spSheng);
        spShi = (Spinner) findViewById(R.id.spShi);
        cbJqx = (CheckBox) findViewById(R.id.cbJqx);
        cbJqxN = (CheckBox) findViewById(R.id.cbJqxN);
        spNsN = (Spinner) findViewById(R.id.spNsN);
        spNsY = (Spinner) findViewById(R.id.spNsY);
        spNsR = (Spinner) findViewById(R.id.spNsR);
        edLxr = (EditText) findViewById(R.id.edLxr);
        edPhoneNumber = (EditText) findViewById(R.id.edPhoneNumber);
        edCheckCode = (EditText) findViewById(R.id.edCheckCode);
        txtGetCheckCode = (TextView) findViewById(R.id.txtGetCheckCode);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
        txtGetCheckCode.setOnClickListener(this);

        // The back button only closes this screen.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("挂牌年审");
        centerTitle.setTextColor(Color.WHITE);

        // The two insurance boxes act as a yes/no pair: checking or unchecking one sets the other
        // to the opposite state. The listener fires only on a real state change, so the second
        // callback finds its box already in the wanted state and the chain stops after one step.
        cbJqx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbJqxN.setChecked(false);
                }else {
                    cbJqxN.setChecked(true);
                }

            }
        });
        cbJqxN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbJqx.setChecked(false);
                }else {
                    cbJqx.setChecked(true);
                }
            }
        });
    }

    /**
     * Shared click handler for the submit button and the get-code text; other views use their own
     * listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.txtGetCheckCode:
                // Builds the check-code request with the trimmed phone number; getCode decides
                // whether it is sent.
                RequestParams r = new RequestParams(HttpUtil.getBaseUrlPublic("sendCodeReview"));
                r.addBodyParameter("phone",edPhoneNumber.getText().toString().trim());
                getCode(edPhoneNumber.getText().toString().trim(),r);
                break;
        }
    }
//    车牌号码 	cph 	String
//    车系型号 	cxxh 	String 	品牌-车系
//    首次上牌时间 scspsj 	String 	年-月-日
//    交强险 	jqx 	1-是 2-否
//    年审到期时间 	nsdq 	String 	年-月-日
//    联系人 	name 	String
//    联系电话 	phone 	String
//    短信验证码 	linecode 	String
//    城市 	city 	String 	省 市
    private void submit() {
        // The four checks run in this order and stop at the first failure with a toast. The plate
        // number is not checked; of the spinners, the city and series must show an item.
        String str_edLxr = edLxr.getText().toString().trim();
        if (TextUtils.isEmpty(str_edLxr)){
            Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String str_edPhoneNumber = edPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(str_edPhoneNumber)){
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String str_edCheckCode = edCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(str_edCheckCode)){
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A spinner with no items returns null here, for example before the city or series reply
        // arrives or when it was empty; the toString calls below need a selection.
        if (spShi.getSelectedItem() == null || spCx.getSelectedItem() == null) {
            Toast.makeText(this, "请选择城市和车型", Toast.LENGTH_SHORT).show();
            return;
        }

        String cph = edCphm.getText().toString().trim();
        // The model string is the brand name and series name joined by a hyphen, so brand "A" and
        // series "B" give "A-B"; display names are sent, not the stored ids.
        String cxxh = spCpp.getSelectedItem().toString()+"-"+spCx.getSelectedItem().toString();
        // The date is built from spinner text with no zero padding, so month 3 and day 5 give
        // year-3-5.
        String scspsj = spN.getSelectedItem().toString()+"-"+spY.getSelectedItem().toString()+"-"+spR.getSelectedItem().toString();
        String s ;
        // jqx follows the pair of boxes: "1" when the yes box is checked, "2" otherwise, including
        // when neither is checked.
        if (cbJqx.isChecked()){
            s = "1";  //<!--1-是 2-否-->
        }else {
            s="2";
        }
        String nsdq=spNsN.getSelectedItem().toString()+"-"+spNsY.getSelectedItem().toString()+"-"+spNsR.getSelectedItem().toString();
        String name = edLxr.getText().toString().trim();
        String phone = edPhoneNumber.getText().toString().trim();
        String linecode = edCheckCode.getText().toString().trim();
        // The city is sent as the province name and city name separated by one space.
        String city = spSheng.getSelectedItem().toString()+" "+spShi.getSelectedItem().toString();

        // Tab-separated summary written only to the log; the check code is left out of it.
        String msg =cph   +"\t"+cxxh+"\t"+scspsj+"\t"+
                s+"\t"+
                nsdq+"\t"+
                name+"\t"+
                phone+"\t"+
                city;
        KLog.d(msg);
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("review"));
        r.addBodyParameter("cph",cph);
        r.addBodyParameter("cxxh",cxxh);
        r.addBodyParameter("scspsj",scspsj);
        r.addBodyParameter("jqx",s);
        r.addBodyParameter("nsdq",nsdq);
        r.addBodyParameter("name",name);
        r.addBodyParameter("phone",phone);
        r.addBodyParameter("linecode",linecode);
        r.addBodyParameter("city",city);
        // Request type 17 routes the reply to the last case of onSuccess.
        HttpUtil.postHttp(this, 17, r, this);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case GET_CITY:
                // City reply: each province's name goes into stringsSheng, and its cities' names
                // and codes go into two lists at the same index, keeping listShi and listShi_id
                // aligned with the province spinner.
                CityRsBean cityRsBean = new Gson().fromJson(result, CityRsBean.class);
                List<String> stringsSheng = new ArrayList<>();
                listShi = new ArrayList<>();
                listShi_id = new ArrayList<>();
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());
                    List<String> stringsShi = new ArrayList<>();
                    List<String> stringsShi_id = new ArrayList<>();
                    for (int i1 = 0; i1 < cityRsBean.getResponse().get(i).getCitys().size(); i1++) {
                        CityRsBean.ResponseBean.CitysBean citysBean = cityRsBean.getResponse().get(i).getCitys().get(i1);
                        stringsShi.add(citysBean.getCity_name());
                        stringsShi_id.add(citysBean.getCity_code());
                    }
                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }
                adapterSheng = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringsSheng);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSheng.setAdapter(adapterSheng);
                spSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // This field belongs to the anonymous listener and shadows the activity's
                    // adapterShi. Each province pick creates a new adapter here, while the
                    // activity field keeps the one made below.
                    public ArrayAdapter<String> adapterShi;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Stored before the city adapter is replaced, because setting the adapter
                        // can fire the city listener, which reads this index.
                        currentShengPosition = position;
                        List<String> strings = listShi.get(position);
                        adapterShi = new ArrayAdapter<>(GpnsActivity.this, android.R.layout.simple_spinner_item, strings);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();

                        // Only for this province is the city spinner moved to 济南; other provinces
                        // get no preselection here.
                        if (spSheng.getSelectedItem().toString().equals("山东")){
                            Utils.setSpinnerItemSelectedByValue(spShi,"济南");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Starts the city spinner with the first province's cities until a province is
                // picked. This needs at least one province in the reply, because get(0) throws on
                // an empty list.
                adapterShi = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listShi.get(0));
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spShi.setAdapter(adapterShi);
                spShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Looks up the code by the province index and this city's position,
                        // relying on the two lists built in parallel above.
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Preselects 山东 by value; that fires the province listener, which loads its cities
                // and then selects 济南.
                Utils.setSpinnerItemSelectedByValue(spSheng, "山东");
                break;
            case GET_CAR_BRAND:
                // Brand reply: names fill spCpp and ids go into listId at the same positions, so a
                // spinner position maps straight to an id.
                CarBrandRsBean carBrandRsBean = new Gson().fromJson(result, CarBrandRsBean.class);
                List<String> strings = new ArrayList<>();
                final List<String> listId = new ArrayList<>();
                int size = carBrandRsBean.getResponse().size();
                for (int i = 0; i < size; i++) {
                    CarBrandRsBean.ResponseBean responseBean = carBrandRsBean.getResponse().get(i);
                    strings.add(responseBean.getBrandname());
                    listId.add(responseBean.getBrandid());
                }
                ArrayAdapter<String> adapterChexing = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strings);
                adapterChexing.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCpp.setAdapter(adapterChexing);
                // Each brand pick requests that brand's series under CARSERIES. The reply rebuilds
                // spCx and resets currentSeriesid to the first series, if there is one.
                spCpp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String s = listId.get(position);
                        CarSeriesBean carSeriesBean = new CarSeriesBean(s);
                        HttpUtil.getHttp(GpnsActivity.this, CARSERIES, carSeriesBean, GpnsActivity.this);

                        currentBrandId = listId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Defaults to the first brand and requests its series right away; like the city
                // case, this needs a non-empty reply.
                currentBrandId = listId.get(0);

                CarSeriesBean carSeriesBean = new CarSeriesBean(listId.get(0));
                HttpUtil.getHttp(this, CARSERIES, carSeriesBean, this);
                break;
            case GETCHECK_CODE:
                // Every check-code reply shows its msg. Flags 2 and 3 stop the countdown and
                // re-enable the button at once, and flag 3 also clears and focuses the phone
                // field. Other flags leave the countdown running.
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
                }
                break;
            case CARSERIES:
                // The series reply replaces the series adapter each time a brand is chosen; ids go
                // into chexiId at the same positions as the names.
                CarseriesRsBean carseriesRsBean = new Gson().fromJson(result, CarseriesRsBean.class);
                int size1 = carseriesRsBean.getResponse().size();
                List<String> chexiNames = new ArrayList<>();
                final List<String> chexiId = new ArrayList<>();
                for (int i = 0; i < size1; i++) {
                    chexiNames.add(carseriesRsBean.getResponse().get(i).getCarseries());
                    chexiId.add(carseriesRsBean.getResponse().get(i).getSeriesid());
                }
                ArrayAdapter chexiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, chexiNames);
                chexiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCx.setAdapter(chexiAdapter);
                spCx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        currentSeriesid = chexiId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                currentSeriesid = chexiId.isEmpty() ? null : chexiId.get(0);
                break;
            case 17:
                JSONObject jsonObject3 = new JSONObject(result);
                // Flag 1 hands GpnsSqActivity to Utils.intentChecker with the server message under
                // extra key "0"; any other flag only shows the message.
                if (jsonObject3.getInt("flag")==1){
                    Intent p = new Intent();
                    p.putExtra("0", jsonObject3.getString("msg"));
                    Utils.intentChecker(this, GpnsSqActivity.class,p);

                }else {
                    Toast.makeText(this, jsonObject3.getString("msg"), Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    /**
     * Only a number accepted by Utils.isPhone is sent. The countdown starts right after the
     * request is queued, without waiting for the reply, and each send replaces timeCount with a
     * fresh TimeCount.
     */
    private void getCode(String phone, RequestParams r) {
        if (Utils.isPhone(phone)) {
            HttpUtil.postHttp(this, GETCHECK_CODE, r, this);
            timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
            timeCount.start();
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Countdown for the get-code button: 60000 ms in total with a tick every 1000 ms, as set in
     * getCode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the button with a retry label once the minute is up.
            txtGetCheckCode.setText("重新验证");
            txtGetCheckCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Keeps the button disabled and shows the whole seconds left; integer division drops
            // the remainder, so 45500 ms shows 45秒.
            txtGetCheckCode.setClickable(false);
            txtGetCheckCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
