/*
 * Shows one driver application in detail, taken from the server by the id in the intent extra
 * EXTRA_ID. onCreate binds the title bar and text views first and then posts the request with code
 * 56. onSuccess parses the same response twice: Gson fills WdsjBean for the fields, and a
 * JSONObject supplies flag and msg. A flag of 200 fills the labelled text fields and turns the
 * coded driver type and status into readable words, with the status also choosing the button
 * background. Any other flag only shows the server's msg.
 */
package com.allevo.shellriders.persionalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class WdsjActivity extends BaseActivity implements HttpUtil.HttpCallBack {


    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    /**
     * Key of the intent extra that carries the application id. Callers must put the id under this
     * key, and its value is the string "1".
     */
    public static final String EXTRA_ID = "1";

    private TextView txt_sqsj;
    private TextView txt_xzcx;
    private TextView txt_szcs;
    private TextView txt_sjlx;
    private TextView txt_lxr;
    private TextView txt_sjhm;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdsj);
        // Views are bound before the request is sent, so onSuccess can write to them when the
        // answer comes back.
        initView();
        initHttp();
    }

    private void initHttp() {
        // The id is read from the intent under EXTRA_ID and posted to the "driverInfo" endpoint
        // built by HttpUtil.getBaseUrlClient.
        RequestParams params = new RequestParams(HttpUtil.getBaseUrlClient("driverInfo"));
        String id = getIntent().getStringExtra(EXTRA_ID);
        params.addBodyParameter("id",id);
        // 56 is the request code that onSuccess matches in its switch.
        HttpUtil.postHttp(this, 56, params, this);
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        txt_sqsj = (TextView) findViewById(R.id.txt_sqsj);
        txt_xzcx = (TextView) findViewById(R.id.txt_xzcx);
        txt_szcs = (TextView) findViewById(R.id.txt_szcs);
        txt_sjlx = (TextView) findViewById(R.id.txt_sjlx);
        txt_lxr = (TextView) findViewById(R.id.txt_lxr);
        txt_sjhm = (TextView) findViewById(R.id.txt_sjhm);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("我的司机");
        centerTitle.setTextColor(Color.WHITE);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case 56://司机详情
                // Gson maps the whole response before flag is checked. Its fields are read only in
                // the flag-200 branch.
                WdsjBean bean = new Gson().fromJson(result, WdsjBean.class);
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.getInt("flag");
                if (200 == flag) {
                    WdsjBean.ResponseBean response = bean.getResponse();
                    txt_lxr.setText("联系人：" + response.getName());
                    txt_sjhm.setText("手机号码：" + response.getPhone());
                    String sjlx = "";
                    // Driver type codes "1", "2" and "3" map to three labels. Any other code
                    // leaves sjlx empty, so the field shows only its prefix.
                    if (response.getSjlx().equals("1")) {
                        sjlx = "专车";
                    } else if (response.getSjlx().equals("2")) {
                        sjlx = "短途";
                    } else if (response.getSjlx().equals("3")) {
                        sjlx = "长途";
                    }
                    txt_sjlx.setText("司机类型：" + sjlx);
                    txt_sqsj.setText("申请时间：" + response.getAdd_time());
                    txt_szcs.setText("所在城市：" + response.getCity());
                    txt_xzcx.setText("所选车型：" + response.getCxxh());
                    String status = "";
                    // Status "1" gets the icon_button_bg background, while "2" and "3" share
                    // sign_in_button_opt. Any other value leaves the button text empty and its
                    // background unchanged.
                    if (response.getStatus().equals("1")) {
                        status = "通过审核";
                        btnSubmit.setBackgroundResource(R.drawable.icon_button_bg);
                    } else if (response.getStatus().equals("2")) {
                        status = "未通过";
                        btnSubmit.setBackgroundResource(R.drawable.sign_in_button_opt);
                    } else if (response.getStatus().equals("3")) {
                        status = "审核中";
                        btnSubmit.setBackgroundResource(R.drawable.sign_in_button_opt);
                    }
                    btnSubmit.setText(status);
                    // The button serves only as a status badge here; no click listener is set on
                    // it in this class.
                    btnSubmit.setTextColor(Color.WHITE);
                } else {
                    // msg is read with getString, so an answer without msg makes onSuccess throw
                    // JSONException instead of showing a toast.
                    Toast.makeText(WdsjActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Mirrors the response JSON: a nested response object plus flag and msg. Gson fills the fields
     * by matching their names to the JSON keys.
     */
    class WdsjBean {

        private ResponseBean response;
        private int flag;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public ResponseBean getResponse() {
            return response;
        }

        public void setResponse(ResponseBean response) {
            this.response = response;
        }

        /**
         * Holds the driver fields as strings named exactly as the JSON keys. The type code sjlx
         * and status stay as strings and are compared with equals in onSuccess.
         */
        public class ResponseBean {

            private String add_time;
            private String cxxh;
            private String sjlx;
            private String name;
            private String phone;
            private String city;
            private String status;


            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getCxxh() {
                return cxxh;
            }

            public void setCxxh(String cxxh) {
                this.cxxh = cxxh;
            }

            public String getSjlx() {
                return sjlx;
            }

            public void setSjlx(String sjlx) {
                this.sjlx = sjlx;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
