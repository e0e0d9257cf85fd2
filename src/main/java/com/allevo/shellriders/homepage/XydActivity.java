/*
 * Collects a credit-loan application and posts it to the creditLoad endpoint. onCreate builds the
 * views, sets up three radio groups that enable or grey out the inputs that depend on them, then
 * requests the car brands. The brand reply fills spChexing and at once requests the first brand's
 * series, and each later brand selection requests that brand's series for spChexi. submit
 * validates the text fields, turns the radio buttons into string codes and posts them. Every reply
 * reaches onSuccess, which tells them apart by the request-type constant the call was made with; a
 * flag of 1 opens DksqActivity and closes this screen.
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.allevo.shellriders.homepage.bean.requestbean.CarBrandBean;
import com.allevo.shellriders.homepage.bean.requestbean.CarSeriesBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarBrandRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarseriesRsBean;
import com.allevo.shellriders.persionalcenter.DksqActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class XydActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {

    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private RadioButton rbSbYes;

    private RadioButton rbSbNo;
    private EditText ed_ysr;
    private RadioButton rbMxCarYes;
    private RadioButton rbMxCarNo;
    private LinearLayout linearMingxiashifouyouche;
    private Spinner spChexing;
    private Spinner spChexi;
    private RadioButton rbMxFangY;
    private RadioButton rbMxFangN;
    private RadioButton rbQk;
    private RadioButton rbAj;
    private RadioButton rbXcq;

    //婚姻情况

    private RadioButton rbYh;
    private RadioButton rbWh;
    private RadioButton rbSo;

    //工作单位
    private EditText edGsName;
    private EditText edGsZw;

    //提交
    private Button btnSubmit;

    private RadioGroup rgp_sb;
    private TextView txtSbjcsj;
    private RadioGroup rgp_car;
    private TextView txt_mxcar;
    private RadioGroup rpg_hose;
    private RadioGroup rgp_fwxz;
    private TextView txt_fwxz;

    private RadioButton rb_lh;
    private RadioButton rb_slyq;
    private RadioButton rb_yzyq;

    /**
     * Request-type tags passed to HttpUtil with each call; onSuccess switches on these same values
     * (with CARSERIES and CREDITLOAD) to tell the brand, series and loan replies apart, so a new
     * request needs both a new constant and a new case.
     */
    private static final int GET_CAR_BRAND = 1;

    private static final int CARSERIES = 2;

    /**
     * Set from the brand reply and from the brand spinner's listener; currentSeriesid is reset
     * each time a series list arrives.
     */
    private String currentBrandId;
    private String currentSeriesid;

    private static final int CREDITLOAD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xyd);
        initView();
        intiHttp();
    }

    /**
     * Sends a brand request built from a default CarBrandBean; its reply comes back as
     * GET_CAR_BRAND and starts the brand-then-series chain.
     */
    private void intiHttp() {

        CarBrandBean carBrandBean = new CarBrandBean();
        HttpUtil.getHttp(this, GET_CAR_BRAND, carBrandBean, this);

    }

    /**
     * Social security time field; it is enabled only while rbSbYes is checked, and submit requires
     * it only in that case.
     */
    private TextView ed_sbjcsj;

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        rbSbYes = (RadioButton) findViewById(R.id.rbSbYes);
        rbSbNo = (RadioButton) findViewById(R.id.rbSbNo);
        ed_ysr = (EditText) findViewById(R.id.ed_ysr);
        rbMxCarYes = (RadioButton) findViewById(R.id.rbMxCarYes);
        rbMxCarNo = (RadioButton) findViewById(R.id.rbMxCarNo);
        linearMingxiashifouyouche = (LinearLayout) findViewById(R.id.linearMingxiashifouyouche);
        spChexing = (Spinner) findViewById(R.id.spChexing);
        spChexi = (Spinner) findViewById(R.id.spChexi);
        rbMxFangY = (RadioButton) findViewById(R.id.rbMxFangY);
        rbMxFangN = (RadioButton) findViewById(R.id.rbMxFangN);
        rbQk = (RadioButton) findViewById(R.id.rbQk);
        rbAj = (RadioButton) findViewById(R.id.rbAj);
        rbXcq = (RadioButton) findViewById(R.id.rbXcq);
        rbYh = (RadioButton) findViewById(R.id.rbYh);
        rbWh = (RadioButton) findViewById(R.id.rbWh);
        rbSo = (RadioButton) findViewById(R.id.rbSo);
        edGsName = (EditText) findViewById(R.id.edGsName);
        edGsZw = (EditText) findViewById(R.id.edGsZw);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        rgp_sb = (RadioGroup) findViewById(R.id.rgp_sb);
        txtSbjcsj = (TextView) findViewById(R.id.txtSbjcsj);
        rgp_car = (RadioGroup) findViewById(R.id.rgp_car);
        txt_mxcar = (TextView) findViewById(R.id.txt_mxcar);
        rpg_hose = (RadioGroup) findViewById(R.id.rpg_hose);
        rgp_fwxz = (RadioGroup) findViewById(R.id.rgp_fwxz);
        txt_fwxz = (TextView) findViewById(R.id.txt_fwxz);
        ed_sbjcsj = (TextView) findViewById(R.id.ed_sbjcsj);

        // Each of the three listeners below follows one pattern: checking the yes button enables
        // the dependent inputs and turns the label black, and any other check disables them and
        // greys the label to #cccccc. They fire only on a change, so the state before the first
        // tap comes from the layout.
        rgp_sb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rbSbYes == checkedId) {
                    ed_sbjcsj.setEnabled(true);
                    txtSbjcsj.setTextColor(Color.parseColor("#000000"));
                } else {
                    ed_sbjcsj.setEnabled(false);
                    txtSbjcsj.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        });

        rgp_car.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rbMxCarYes == checkedId) {
                    spChexing.setEnabled(true);
                    spChexi.setEnabled(true);
                    txt_mxcar.setTextColor(Color.parseColor("#000000"));
                } else {
                    spChexing.setEnabled(false);
                    spChexi.setEnabled(false);
                    txt_mxcar.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        });

        // Disabling rbQk, rbAj and rbXcq does not uncheck them, which is why submit tests
        // rbMxFangY again before it reads the house type.
        rpg_hose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rbMxFangY == checkedId) {
                    rbQk.setEnabled(true);
                    rbAj.setEnabled(true);
                    rbXcq.setEnabled(true);
                    txt_fwxz.setTextColor(Color.parseColor("#000000"));
                } else {
                    rbQk.setEnabled(false);
                    rbAj.setEnabled(false);
                    rbXcq.setEnabled(false);
                    txt_fwxz.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        });
        // Only the back button and submit go through onClick; the radio groups use their own
        // listeners above.
        leftBtn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        rb_lh = (RadioButton) findViewById(R.id.rb_lh);
        rb_slyq = (RadioButton) findViewById(R.id.rb_slyq);
        rb_yzyq = (RadioButton) findViewById(R.id.rb_yzyq);
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("信用贷");
        centerTitle.setTextColor(Color.WHITE);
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

    /**
     * The checks run in order: income, company name, position, the social security time, then the
     * series when there is a car. The first empty one shows a toast and returns, so no request is
     * sent.
     */
    private void submit() {
        // Each text field is trimmed before the check, so input made only of spaces counts as
        // empty.
        String ed_ysr = this.ed_ysr.getText().toString().trim();
        if (TextUtils.isEmpty(ed_ysr)) {
            Toast.makeText(this, "月收入不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String ed_GsName = edGsName.getText().toString().trim();
        if (TextUtils.isEmpty(ed_GsName)) {
            Toast.makeText(this, "公司名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String ed_GsZw = edGsZw.getText().toString().trim();
        if (TextUtils.isEmpty(ed_GsZw)) {
            Toast.makeText(this, "公司职位不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String edsbjcsj = ed_sbjcsj.getText().toString().trim();
        if (rbSbYes.isChecked() && TextUtils.isEmpty(edsbjcsj)) {
            ToastUtil.showShort(this, "请输入社保时间");
            return;
        }
        String sfysb, sfyc, cxxh, sfyf, fwxz, hyqk, ysr, gsmc, gszw, xyjl;
        // Each yes/no pair becomes "1" when the yes button is checked and "2" otherwise, so a pair
        // with neither button checked is sent as "2".
        if (rbSbYes.isChecked())
            sfysb = "1";
        else
            sfysb = "2";

        if (rbMxCarYes.isChecked())
            sfyc = "1";
        else
            sfyc = "2";
        // The series comes first, then the brand, joined by one space. Series "A" with brand "B"
        // gives "A B", or "" while the series list has not come or is empty, which stops only a
        // car owner.
        cxxh = spChexi.getSelectedItem() == null ? "" : spChexi.getSelectedItem().toString() + " " + spChexing.getSelectedItem().toString();
        if (rbMxCarYes.isChecked() && cxxh.isEmpty()) {
            ToastUtil.showShort(this, "请选择车系");
            return;
        }
        if (rbMxFangY.isChecked())
            sfyf = "1";
        else
            sfyf = "2";
        // The house type is set only for a house owner: rbQk gives "1", rbAj gives "2", and
        // anything else, including no choice at all, falls through to "3".
        fwxz = "";
        if (rbMxFangY.isChecked()) {
            if (rbQk.isChecked())
                fwxz = "1";
            else if (rbAj.isChecked())
                fwxz = "2";
            else
                fwxz = "3";
        }
        // Marital status maps rbYh, rbWh and rbSo to "1", "2" and "3"; with none checked it stays
        // "" and is still sent.
        hyqk = "";
        if (rbYh.isChecked())
            hyqk = "1";
        else if (rbWh.isChecked())
            hyqk = "2";
        else if (rbSo.isChecked())
            hyqk = "3";
        // ysr reuses the trimmed income from the first check, and gsmc and gszw re-read their
        // fields, which gives the same trimmed text that passed validation.
        ysr=ed_ysr;
        gsmc=edGsName.getText().toString().trim();
        gszw=edGsZw.getText().toString().trim();
        // Credit record follows the same scheme: rb_lh, rb_slyq and rb_yzyq give "1", "2" and "3",
        // or "" when none is checked.
        xyjl="";
        if (rb_lh.isChecked())
            xyjl = "1";
        else if (rb_slyq.isChecked())
            xyjl = "2";
        else if (rb_yzyq.isChecked())
            xyjl = "3";
        // sbjcsj, cxxh and fwxz are added only when their yes button is checked, so for a "no"
        // answer the server gets no such field rather than a blank one; every other field is
        // always sent.
        RequestParams requestParams = new RequestParams(HttpUtil.getBaseUrlClient("creditLoad"));
        requestParams.addBodyParameter("sfysb", sfysb);
        if (rbSbYes.isChecked())
            requestParams.addBodyParameter("sbjcsj", edsbjcsj);
        requestParams.addBodyParameter("ysr", ysr);
        requestParams.addBodyParameter("sfyc", sfyc);
        if (rbMxCarYes.isChecked())
            requestParams.addBodyParameter("cxxh", cxxh);
        requestParams.addBodyParameter("sfyf", sfyf);
        if (rbMxFangY.isChecked())
            requestParams.addBodyParameter("fwxz", fwxz);
        requestParams.addBodyParameter("hyqk", hyqk);
        requestParams.addBodyParameter("gsmc", gsmc);
        requestParams.addBodyParameter("gszw", gszw);
        requestParams.addBodyParameter("xyjl", xyjl);
        // The reply returns through onSuccess as CREDITLOAD.
        HttpUtil.postHttp(this, CREDITLOAD, requestParams, this);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case GET_CAR_BRAND:
                // Brand names and ids go into parallel lists so that one spinner position indexes
                // both: position 2 shows strings.get(2) and requests the series for listId.get(2).
                Gson gson = new Gson();
                final CarBrandRsBean carBrandRsBean = gson.fromJson(result, CarBrandRsBean.class);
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
                spChexing.setAdapter(adapterChexing);

                // Each brand selection sends a new series request; every reply replaces spChexi's
                // adapter, so the list shown is the one from the last reply to arrive.
                spChexing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String s = listId.get(position);
                        CarSeriesBean carSeriesBean = new CarSeriesBean(s);
                        HttpUtil.getHttp(XydActivity.this, CARSERIES, carSeriesBean, XydActivity.this);
                        currentBrandId = listId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // 首先请求车系的信息
                currentBrandId = listId.get(0);
                // Requesting the first brand's series directly fills spChexi without waiting for a
                // selection event.
                CarSeriesBean carSeriesBean = new CarSeriesBean(listId.get(0));
                HttpUtil.getHttp(this, CARSERIES, carSeriesBean, this);

                break;
            case CREDITLOAD:
                // A flag of 1 passes msg to DksqActivity under the extra key "0" and then closes
                // this form. Any other flag shows msg through optString, which yields "" when msg
                // is missing, and the form stays open for another try.
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.getInt("flag");
                if (1 == flag) {
                    Intent intent = new Intent();
                    intent.putExtra("0", jsonObject.getString("msg"));
                    Utils.intentChecker(this, DksqActivity.class, intent);
                    finish();
                } else
                    Toast.makeText(this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case CARSERIES:
                Gson gson1 = new Gson();
                final CarseriesRsBean carseriesRsBean = gson1.fromJson(result, CarseriesRsBean.class);
                // Series names and ids are built as parallel lists, like the brands, and the new
                // adapter replaces whatever the previous brand loaded.
                int size1 = carseriesRsBean.getResponse().size();
                List<String> chexiNames = new ArrayList<>();
                final List<String> chexiId = new ArrayList<>();

                for (int i = 0; i < size1; i++) {
                    chexiNames.add(carseriesRsBean.getResponse().get(i).getCarseries());
                    chexiId.add(carseriesRsBean.getResponse().get(i).getSeriesid());
                }
                ArrayAdapter chexiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, chexiNames);
                chexiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spChexi.setAdapter(chexiAdapter);
                // The listener reads chexiId from this reply, so a position always maps to an id
                // from the list currently shown.
                spChexi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        currentSeriesid = chexiId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The first series is preselected so currentSeriesid is set before the user
                // touches the spinner. An empty series list leaves none chosen.
                currentSeriesid = chexiId.isEmpty() ? null : chexiId.get(0);

                break;
            default:
                break;
        }
    }
}
