/*
 * Collects a property-loan application and sends it to the server in two requests that share one
 * callback. onCreate binds the views, fills the year, month and day spinners locally, then posts a
 * city request tagged GET_CITY. When that response arrives, onSuccess fills the province spinner
 * and keeps per-province city names and codes, so that choosing a province swaps the city
 * spinner's list. submit checks the typed fields and the city choice, turns the radio buttons into
 * codes, and posts the form tagged HOUSELOAD. onSuccess tells the two replies apart by that int
 * tag.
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
import com.allevo.shellriders.homepage.bean.requestbean.GetCitysBean;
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
 * 房易贷
 */
public class FydActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    private Spinner spSheng;
    private Spinner spShi;
    /**
     * Position last chosen in spSheng, used by the city listener to pick the matching row of
     * listShi_id. It starts at 0, which matches the city adapter first built from listShi.get(0).
     */
    private int currentShengPosition;
    private Button btnSubmit;
    private EditText ed_fwmj;
    private EditText ed_ysr;
    private RadioButton rbYh;
    private RadioButton rbWh;
    private RadioButton rbSo;
    private TextView txt_fwxz;

    private RadioButton rbQk;
    private RadioButton rbAj;
    private RadioButton rbXcq;
    private RadioGroup rgp_fwxz;

    private Spinner spNian;
    private Spinner spYue;
    private Spinner spRi;

    private RadioButton rb_lh;
    private RadioButton rb_slyq;
    private RadioButton rb_yzyq;
    private ImageButton leftBtn;
    private RelativeLayout titleBorder;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    /**
     * Outer index is the province position in spSheng and inner index is the city position.
     * listShi_id has the same shape and holds codes, so one (province, city) pair indexes both
     * lists. Both stay null until the GET_CITY response arrives.
     */
    private ArrayList<List<String>> listShi;
    private ArrayList<List<String>> listShi_id;
    /**
     * Tags passed to HttpUtil.postHttp and handed back as the type argument of onSuccess, so one
     * callback can route both replies.
     */
    private static final int GET_CITY = 1;
    private static final int HOUSELOAD = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fyd);

        // Views must be bound before the request, because the GET_CITY branch of onSuccess writes
        // adapters and listeners onto spSheng and spShi.
        initView();
        initHttp();
    }

    private void initHttp() {
        GetCitysBean citysBean = new GetCitysBean();
        // The activity is passed both as the context and as the callback that receives the
        // GET_CITY reply.
        HttpUtil.postHttp(this, GET_CITY, citysBean, this);

    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);

        rbYh = (RadioButton) findViewById(R.id.rbYh);
        rbWh = (RadioButton) findViewById(R.id.rbWh);
        rbSo = (RadioButton) findViewById(R.id.rbSo);
        spSheng = (Spinner) findViewById(R.id.spSheng);
        spShi = (Spinner) findViewById(R.id.spShi);
        ed_fwmj = (EditText) findViewById(R.id.ed_fwmj);
        txt_fwxz = (TextView) findViewById(R.id.txt_fwxz);
        rbQk = (RadioButton) findViewById(R.id.rbQk);
        rbAj = (RadioButton) findViewById(R.id.rbAj);
        rbXcq = (RadioButton) findViewById(R.id.rbXcq);
        rgp_fwxz = (RadioGroup) findViewById(R.id.rgp_fwxz);
        ed_ysr = (EditText) findViewById(R.id.ed_ysr);
        spNian = (Spinner) findViewById(R.id.spNian);
        spYue = (Spinner) findViewById(R.id.spYue);
        spRi = (Spinner) findViewById(R.id.spRi);
        rb_lh = (RadioButton) findViewById(R.id.rb_lh);
        rb_slyq = (RadioButton) findViewById(R.id.rb_slyq);
        rb_yzyq = (RadioButton) findViewById(R.id.rb_yzyq);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        leftBtn.setOnClickListener(this);


        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("房易贷");
        centerTitle.setTextColor(Color.WHITE);


        // 给年月日部分赋值
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        // The year is read in the GMT+8 zone. The loop below lists 2000 through that year
        // inclusive, so a current year N gives N-1999 entries.
        int year = t.year;


        ArrayList<String> strings1 = new ArrayList<>();
        for (int i = 2000; i <= year; i++) {
            strings1.add(i + "");
        }
        Utils.setSpinnerInfo(this,strings1,spNian);

        ArrayList<String> strings = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            strings.add(i + "");
        }
        Utils.setSpinnerInfo(this,strings,spYue);

        ArrayList<String> strings2 = new ArrayList<>();
        // The day count comes from Utils.days(2000, 1) and is built once here. Nothing in this
        // class rebuilds the list when the year or month changes.
        for (int i = 1; i <= Utils.days(2000,1); i++) {
            strings2.add(i+"");
        }
        Utils.setSpinnerInfo(this,strings2,spRi);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.leftBtn:
                finish();
                break;
        }
    }


    /**提交申请*/
    private void submit() {

        String fwmj = ed_fwmj.getText().toString().trim();
        if (TextUtils.isEmpty(fwmj)) {
            Toast.makeText(this, "房屋面积不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String ysr = ed_ysr.getText().toString().trim();
        if (TextUtils.isEmpty(ysr)) {
            Toast.makeText(this, "月收入不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // hyqk stays "" when no marital-status button is checked and is sent that way. xyjl below
        // behaves the same.
        String hyqk = "";
        if (rbYh.isChecked()) {
            //已婚
            hyqk = "1";
        } else if (rbWh.isChecked()) {
            //未婚
            hyqk = "2";
        } else if (rbSo.isChecked()) {
            hyqk = "3";
        }

        String fwxz = "";
        if (rbQk.isChecked()){
            //全款
            fwxz = "1";
        }else if (rbAj.isChecked()){
            //按揭
            fwxz = "2";
        }else{
            // Any state other than rbQk or rbAj checked, including nothing checked, is sent as
            // "3".
            fwxz = "3";
        }

        // Needs the city response to have filled both spinners. Until then getSelectedItem gives
        // null.
        if (spShi.getSelectedItem() == null) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        // The province and city names are joined with one space, for example "广东" and "深圳" give
        // "广东 深圳". The spinner values are not zero-padded, so month "3" and day "7" end the date
        // as "-3-7".
        String fcdz = spSheng.getSelectedItem().toString() + " " + spShi.getSelectedItem().toString();
        String gfsj = spNian.getSelectedItem().toString() + "-" + spYue.getSelectedItem().toString() + "-" + spRi.getSelectedItem().toString();

        String xyjl = "";
        if (rb_lh.isChecked()){
            //良好
            xyjl = "1";
        }else if (rb_slyq.isChecked()){
            xyjl = "2";
        }else if (rb_yzyq.isChecked()){
            xyjl = "3";
        }

        // The form fields go as body parameters to the URL that HttpUtil builds for "houseLoad".
        RequestParams params = new RequestParams(HttpUtil.getBaseUrlClient("houseLoad"));
        params.addBodyParameter("hyqk",hyqk);
        params.addBodyParameter("fcdz",fcdz);
        params.addBodyParameter("fwmj",fwmj);
        params.addBodyParameter("fwxz",fwxz);
        params.addBodyParameter("ysr",ysr);
        params.addBodyParameter("gfsj",gfsj);
        params.addBodyParameter("xyjl",xyjl);
        HttpUtil.postHttp(this,HOUSELOAD,params,this);
    }



    @Override
    public void onSuccess(int type, String json) throws JSONException {
        switch (type) {
            case GET_CITY:
                Gson gson = new Gson();
                CityRsBean cityRsBean = gson.fromJson(json, CityRsBean.class);
                final List<String> stringsSheng = new ArrayList<>();
                listShi = new ArrayList<>();
                listShi_id= new ArrayList<>();
                // Each province adds one name to stringsSheng and one list to each of listShi and
                // listShi_id, so all three stay aligned by index.
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());
                    List<String> stringsShi = new ArrayList<>();
                    ArrayList<String> stringsShi_id = new ArrayList<>();
                    for (int j = 0; j < cityRsBean.getResponse().get(i).getCitys().size(); j++) {
                        CityRsBean.ResponseBean responseBean = cityRsBean.getResponse().get(i);
                        CityRsBean.ResponseBean.CitysBean citysBean = responseBean.getCitys().get(j);
                        stringsShi.add(citysBean.getCity_name());
                        stringsShi_id.add(citysBean.getCity_code());
                    }

                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }
                ArrayAdapter<String> adapterSheng = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringsSheng);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSheng.setAdapter(adapterSheng);
                // The listener updates currentShengPosition before anything else, so the city
                // listener reads the right row. It then replaces the city adapter with that
                // province's list, which resets the city choice.
                spSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        currentShengPosition = position;
                        List<String> strings = listShi.get(position);
                        ArrayAdapter<String> adapterShi = new ArrayAdapter<>(FydActivity.this, android.R.layout.simple_spinner_item, strings);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The city spinner is seeded from the first province, so it has items before any
                // province is picked. An empty response list makes get(0) throw
                // IndexOutOfBoundsException.
                ArrayAdapter<String> adapterShi = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listShi.get(0));
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spShi.setAdapter(adapterShi);
                spShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The city code is looked up through currentShengPosition and only logged.
                        // It is not stored and not sent with the form.
                        String currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case HOUSELOAD:
                JSONObject jsonObject = new JSONObject(json);
                // getInt throws JSONException if "flag" is absent, and that exception leaves
                // onSuccess through its throws clause. On success "msg" is read with getString,
                // which also throws when the key is absent. The failure branch uses optString,
                // which returns "" instead.
                int flag = jsonObject.getInt("flag");
                if (1 == flag) {
                    Intent intent = new Intent();
                    intent.putExtra("0", jsonObject.getString("msg"));
                    // The server message travels to DksqActivity as an extra under the key "0".
                    // finish() then closes the form, so pressing back does not return to it.
                    Utils.intentChecker(this, DksqActivity.class, intent);
                    finish();

                } else {
                    Toast.makeText(this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
