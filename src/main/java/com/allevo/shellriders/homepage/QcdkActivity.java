/*
 * Collects a loan application (loan kind and sub-type, contact name, phone, SMS code, province and
 * city) and posts it to the server. onCreate binds the views and then requests the city list. The
 * GET_CITY reply fills two linked spinners whose listeners keep currentSheng, currentShengPosition
 * and currentShi current. Tapping the code text sends SEND_CODE_LOAD and starts a 60-second
 * TimeCount that keeps the text disabled. Submitting runs submit(), maps the checked radio buttons
 * to load_way and load_type codes and posts them as LOAD; replies arrive in onSuccess, which
 * switches on these request types.
 */
package com.allevo.shellriders.homepage;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.requestbean.GetCity35Bean;
import com.allevo.shellriders.homepage.bean.requestbean.GetCitysBean;
import com.allevo.shellriders.homepage.bean.requestbean.SendCodeLoadBean;
import com.allevo.shellriders.homepage.bean.responsebean.CityRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.GetCity35Rsbean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.NestRadioGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Serves as both click listener and HTTP callback, so each request passes this activity together
 * with one of the type constants below.
 */
public class QcdkActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    private static final int SEND_CODE_LOAD = 1;//发送验证码
    private static final int GET_CITY = 2;//获取城市列表
    private static final int LOAD = 3;//提交
    private ImageButton leftBtn;
    private TextView centerTitle;
    private TextView rightImg;
    private ImageView rightImgPic;
    private RelativeLayout titleBorder;
    private RadioButton rbCheyidai;
    private RadioButton rbFangyidai;
    private RadioButton rbXinyongdai;
    private EditText edLianxiren;
    private EditText edShoujihao;
    private EditText edYanzhengma;
    private TextView txtHuoquyanzhengma;
    private Spinner spSheng;
    private GetCity35Rsbean shengfenBean;
    private GetCity35Rsbean chengshiBean;
    private Spinner spShi;
    private NestRadioGroup rbgType;
    private RadioGroup rbgCyd;
    private RadioButton rbQkf;
    private RadioButton rbFqf;
    private RadioButton rbQt;
    private RadioGroup rbgFyd;
    private RadioButton rbYache;
    private RadioButton rbYaben;
    private TimeCount timeCount;
    /**
     * City names of the selected province, backing the current adapterShi.
     */
    private List<String> strings;
    private Button btnSubmit;
    private LinearLayout linearDaikuanleixing;
    /**
     * Loan-kind code sent as load_way; it is set again on each submit from the checked loan-kind
     * button.
     */
    private String load_way = "";
    private String load_type;
    private ArrayAdapter<String> adapterSheng;
    private ArrayAdapter<String> adapterShi;
    /**
     * Index of the selected province; the city spinner listener uses it to choose the row of
     * listShi and listShi_id.
     */
    private int currentShengPosition;
    /**
     * Code of the selected city, taken from listShi_id at the same indices as currentShi.
     */
    private String currentCityId;
    private String currentSheng;
    /**
     * Selected city name; it stays null until the city spinner reports a selection, which submit()
     * checks before anything is sent.
     */
    private String currentShi;
    /**
     * One list of city names per province, in the order of the province spinner; listShi_id holds
     * the matching city codes at the same indices.
     */
    private ArrayList<List<String>> listShi;
    private ArrayList<List<String>> listShi_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qcdk);
        initView();

        // initView must run first, because the GET_CITY reply fills spSheng and spShi.
        this.initHttp();
    }

    //初始化网络请求
    private void initHttp() {
        // Two city-list requests go out, a GET and a POST, both tagged GET_CITY; each reply is
        // parsed the same way in onSuccess and rebuilds both spinners from scratch, so a later
        // reply replaces an earlier one.
        GetCity35Bean getCity35Bean = new GetCity35Bean("0");
        //获取城市列表，下方列表
        HttpUtil.getHttp(this, GET_CITY, getCity35Bean, this);
        GetCitysBean getCitysBean = new GetCitysBean();
        HttpUtil.postHttp(this, GET_CITY, getCitysBean, this);


    }


    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        rbCheyidai = (RadioButton) findViewById(R.id.rbCheyidai);
        rbFangyidai = (RadioButton) findViewById(R.id.rbFangyidai);
        rbXinyongdai = (RadioButton) findViewById(R.id.rbXinyongdai);
        edLianxiren = (EditText) findViewById(R.id.edLianxiren);
        edShoujihao = (EditText) findViewById(R.id.edShoujihao);
        edYanzhengma = (EditText) findViewById(R.id.edYanzhengma);
        txtHuoquyanzhengma = (TextView) findViewById(R.id.txtHuoquyanzhengma);
//        省份和市级选择
        spSheng = (Spinner) findViewById(R.id.spSheng);
        spShi = (Spinner) findViewById(R.id.spShi);


        rbYache = (RadioButton) findViewById(R.id.rbYache);
        rbYaben = (RadioButton) findViewById(R.id.rbYaben);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText(R.string.juyou_loans);
        centerTitle.setTextColor(Color.WHITE);
//        初始化车易贷选项
        rbCheyidai.setChecked(true);
        rbYache.setChecked(true);
        txtHuoquyanzhengma.setOnClickListener(this);

//        贷款方式选择
        rbgType = (NestRadioGroup) findViewById(R.id.rbgType);
        rbgCyd = (RadioGroup) findViewById(R.id.rbgCyd);
        rbQkf = (RadioButton) findViewById(R.id.rbQkf);
        rbFqf = (RadioButton) findViewById(R.id.rbFqf);
        rbQt = (RadioButton) findViewById(R.id.rbQt);
        rbgFyd = (RadioGroup) findViewById(R.id.rbgFyd);

        // The listener reads linearDaikuanleixing, which is assigned only after this registration;
        // the default checks above come before the listener exists, so they fire no callback that
        // could reach the field while it is still null.
        rbgType.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
//                显示
                switch (checkedId) {
                    case R.id.rbCheyidai:
                        rbgCyd.setVisibility(View.VISIBLE);
                        rbgFyd.setVisibility(View.GONE);
                        linearDaikuanleixing.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbFangyidai:
                        rbgCyd.setVisibility(View.GONE);
                        rbgFyd.setVisibility(View.VISIBLE);
                        // Choosing the house loan puts its purchase option back on rbQkf, so
                        // onClick sends load_type 3 unless the user picks another option.
                        rbQkf.setChecked(true);
                        linearDaikuanleixing.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbXinyongdai:
                        // The credit loan hides the sub-type block; onClick sends an empty
                        // load_type for it.
                        linearDaikuanleixing.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        linearDaikuanleixing = (LinearLayout) findViewById(R.id.linearDaikuanleixing);
        linearDaikuanleixing.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // submit() has already shown a toast for the first empty field, so a false result
                // just ends this case.
                if (!submit()) {
                    break;
                }
                String username = edLianxiren.getText().toString().trim();
                String phone = edShoujihao.getText().toString().trim();
                String checkCode = edYanzhengma.getText().toString().trim();

                // Plain concatenation of province and city names; submit() has checked that a city
                // reply has filled them.
                String city = currentSheng + currentShi;

                // Car loan sends load_way 1, with load_type 1 for rbYaben and 2 otherwise; house
                // loan sends 2 with 3, 4 or 5; credit loan sends 3 with an empty type. For
                // example, a house loan with rbFqf checked sends load_way 2 and load_type 4.
                if (rbCheyidai.isChecked()) {
//                    车易贷
                    load_way = "1";
                    if (rbYaben.isChecked()) {
                        load_type = "1";
                    } else {
                        load_type = "2";
                    }

                } else if (rbFangyidai.isChecked()) {
//                    房易贷
                    load_way = "2";
//                    房屋购买情况
                    if (rbQkf.isChecked()) {
//                        全款房
                        load_type = "3";
                    } else if (rbFqf.isChecked()) {
//                        分期房
                        load_type = "4";
                    } else {
//                            其他房
                        load_type = "5";
                    }

                } else if (rbXinyongdai.isChecked()) {
//                    信用贷
                    load_way = "3";
                    load_type = "";
                }


                // The body fields go to the "load" endpoint, with the SMS code sent as "linecode";
                // the reply comes back tagged LOAD.
                RequestParams requestParams = new RequestParams(HttpUtil.getBaseUrlClient("load"));
                requestParams.addBodyParameter("load_way", load_way);
                requestParams.addBodyParameter("load_type", load_type);
                requestParams.addBodyParameter("name", username);
                requestParams.addBodyParameter("phone", phone);
                requestParams.addBodyParameter("linecode", checkCode);
                requestParams.addBodyParameter("city", city);

                HttpUtil.postHttp(this, LOAD, requestParams, this);


                break;
            case R.id.leftBtn:
                finish();
                break;
//            获取验证码
            case R.id.txtHuoquyanzhengma:
                String edShoujihaos = edShoujihao.getText().toString().trim();
                // An empty number gets a toast; a non-empty number that Utils.isPhone rejects gets
                // neither a request nor a message.
                if (TextUtils.isEmpty(edShoujihaos)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();

                } else if (Utils.isPhone(edShoujihaos)) {
                    SendCodeLoadBean sendCodeLoadBean = new SendCodeLoadBean(edShoujihaos);
                    //发送验证码
                    HttpUtil.postHttp(this, SEND_CODE_LOAD, sendCodeLoadBean, this);
                    // The text is disabled as soon as the request is posted, whatever the reply;
                    // TimeCount counts 60000 ms in 1000 ms ticks and re-enables it in onFinish.
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                    txtHuoquyanzhengma.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case SEND_CODE_LOAD:
                // The server's msg text is shown for every send reply, whatever its outcome.
                Toast.makeText(this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                break;
//            获取列表
            case GET_CITY:
                // Each province in the reply carries its own city list. They become the province
                // spinner's strings plus two parallel tables: listShi.get(2).get(0) is the first
                // city name of the third province, and listShi_id.get(2).get(0) is its code.
                CityRsBean cityRsBean = new Gson().fromJson(result, CityRsBean.class);
                //给省列表赋值
                final List<String> stringsSheng = new ArrayList<>();
//                用二维列表装载市信息

                listShi = new ArrayList<>();
                listShi_id = new ArrayList<>();

                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());
                    List<String> stringsShi = new ArrayList<>();
                    List<String> stringsShi_id = new ArrayList<>();
                    for (int i1 = 0; i1 < cityRsBean.getResponse().get(i).getCitys().size(); i1++) {
                        CityRsBean.ResponseBean responseBean = cityRsBean.getResponse().get(i);
                        CityRsBean.ResponseBean.CitysBean citysBean = responseBean.getCitys().get(i1);
                        stringsShi.add(citysBean.getCity_name());
                        stringsShi_id.add(citysBean.getCity_code());
                    }
                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }

                adapterSheng = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringsSheng);
                //这里下拉列表的选项的样式，使用系统提供的
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSheng.setAdapter(adapterSheng);
                // The province listener rebuilds spShi for the chosen province; the last step of
                // this branch selects 山东 through Utils.setSpinnerItemSelectedByValue.
                spSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
//                        根据省再次设置市份
                        currentSheng = stringsSheng.get(position);
                        KLog.d(currentSheng);
                        // currentShengPosition is updated before spShi gets its new adapter, so
                        // any city selection reported after the change indexes the newly chosen
                        // province's row.
                        currentShengPosition = position;
                        strings = listShi.get(position);
                        adapterShi = new ArrayAdapter<>(QcdkActivity.this, android.R.layout.simple_spinner_item, strings);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();
                        //                        默认是济南
                        if (spSheng.getSelectedItem().toString().equals("山东")) {
                            // Choosing 山东 preselects 济南; other provinces keep the new adapter's
                            // first city.
                            Utils.setSpinnerItemSelectedByValue(spShi, "济南");
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

//                设置成市列表
                adapterShi = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listShi.get(0));
                //这里下拉列表的选项的样式，使用系统提供的
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Until a province is selected, spShi shows the first province's cities;
                // listShi.get(0) above needs at least one province in the reply and throws on an
                // empty list.
                spShi.setAdapter(adapterShi);
                spShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
//                获取当前城市的城市ID
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                        KLog.d(listShi.get(currentShengPosition).get(position));
                        currentShi = listShi.get(currentShengPosition).get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

//                默认山东
                Utils.setSpinnerItemSelectedByValue(spSheng, "山东");


                break;
//            提交
            case LOAD:
                JSONObject jsonObject = new JSONObject(result);
                // flag 1 means the application was accepted. The next screen depends on the loan
                // kind still checked when the reply arrives, which may differ from the kind that
                // was submitted.
                if (jsonObject.getInt("flag") == 1) {
                    if (rbCheyidai.isChecked()) {
                        Intent intent = new Intent(this, CydActivity.class);
                        startActivity(intent);
                    } else if (rbFangyidai.isChecked()) {
                        Intent intent = new Intent(this, FydActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, XydActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                }
            default:
                break;
        }
    }


    /**
     * Checks contact, phone, code and city in that order and stops at the first empty one with a
     * toast. It sends nothing, and answers whether all are filled.
     */
    private boolean submit() {
        // validate
        String edLianxirens = edLianxiren.getText().toString().trim();
        if (TextUtils.isEmpty(edLianxirens)) {
            Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        String edShoujihaos = edShoujihao.getText().toString().trim();
        if (TextUtils.isEmpty(edShoujihaos)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }


        String edYanzhengmas = edYanzhengma.getText().toString().trim();
        if (TextUtils.isEmpty(edYanzhengmas)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // currentShi is set only by the city spinner listener, so it stays null until a GET_CITY
        // reply has filled the spinners and a city has been reported.
        if (currentShi == null) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //    计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Makes the code text clickable and enabled again, with a prompt to request a new code.
         */
        @Override
        public void onFinish() {
            txtHuoquyanzhengma.setText("重新验证");
            txtHuoquyanzhengma.setClickable(true);
            txtHuoquyanzhengma.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txtHuoquyanzhengma.setClickable(false);
            // Integer division rounds the remaining time down to whole seconds: 42700 ms shows
            // 42秒.
            txtHuoquyanzhengma.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
