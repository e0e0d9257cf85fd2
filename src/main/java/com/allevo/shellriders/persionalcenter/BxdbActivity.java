/*
 * Loads one application record from the server's insuranceInfo endpoint and shows it as read-only
 * labelled lines, with the button at the bottom showing the review status. onCreate runs initView
 * first, which binds every view and sets up the title bar, and then initHttp, which posts the id
 * taken from the launching Intent. HttpUtil delivers the reply to onSuccess under request code 60.
 * There, Gson parses the body into the nested BxdbBean/ResponseBean classes for the field values,
 * and a separate JSONObject reads the flag and msg that decide between filling the views and
 * showing a toast. Because onSuccess writes straight into the views, they must already be bound
 * when the reply arrives.
 */
package com.allevo.shellriders.persionalcenter;

import android.content.Intent;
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

/**
 * 保险代办
 */
public class BxdbActivity extends BaseActivity implements HttpUtil.HttpCallBack {

    /**
     * Each of these TextViews holds one label followed by its value. They are only written in
     * onSuccess, so until a reply with flag 200 arrives they show whatever the layout defines.
     */
    private TextView txt_sqsj;
    private TextView txt_xscs;
    private TextView txt_clpz;
    private TextView txt_cxdq;
    private TextView txt_jqx;
    private TextView txt_dsz;
    private TextView txt_clss;
    private TextView txt_sjzw;
    private TextView txt_ckzw;
    private TextView txt_qcdq;
    private TextView txt_bldd;
    private TextView txt_zr;
    private TextView txt_lxr;
    private TextView txt_sjhm;
    /**
     * No click listener is set on this button in this class. onSuccess uses it only to show the
     * status text and a background that depends on the status.
     */
    private Button btnSubmit;
    /**
     * Intent extra key under which the caller must put the record id as a String. Its value is
     * posted unchanged as the "id" body parameter.
     */
    public static final String EXTRA_ID = "1";

    // 标题
    private ImageButton leftBtn;
    /**
     * Of the title-bar views bound in initView, only leftBtn and centerTitle are configured.
     */
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;


    /**
     * initView has to run before initHttp so the views exist when the asynchronous reply fills
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bxdb);
        initView();
        initHttp();
    }

    /**
     * Builds the request from the client base URL plus "insuranceInfo" and sends the Intent's id
     * as a form field.
     */
    private void initHttp() {
        RequestParams params = new RequestParams(HttpUtil.getBaseUrlClient("insuranceInfo"));
        Intent intent = getIntent();
        String id = intent.getStringExtra(EXTRA_ID);
        params.addBodyParameter("id", id);
        // Request code 60 is what routes the reply to the case 60 branch of onSuccess; this
        // activity is also the callback.
        HttpUtil.postHttp(this, 60, params, this);

    }

    /**
     * Binds the title bar and the fourteen detail TextViews, then turns the left title button into
     * a back arrow.
     */
    private void initView() {
        // 标题
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);


        txt_sqsj = (TextView) findViewById(R.id.txt_sqsj);
        txt_xscs = (TextView) findViewById(R.id.txt_xscs);
        txt_clpz = (TextView) findViewById(R.id.txt_clpz);
        txt_cxdq = (TextView) findViewById(R.id.txt_cxdq);
        txt_jqx = (TextView) findViewById(R.id.txt_jqx);
        txt_dsz = (TextView) findViewById(R.id.txt_dsz);
        txt_clss = (TextView) findViewById(R.id.txt_clss);
        txt_sjzw = (TextView) findViewById(R.id.txt_sjzw);
        txt_ckzw = (TextView) findViewById(R.id.txt_ckzw);
        txt_qcdq = (TextView) findViewById(R.id.txt_qcdq);
        txt_bldd = (TextView) findViewById(R.id.txt_bldd);
        txt_zr = (TextView) findViewById(R.id.txt_zr);
        txt_lxr = (TextView) findViewById(R.id.txt_lxr);
        txt_sjhm = (TextView) findViewById(R.id.txt_sjhm);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        // Pressing the back arrow simply finishes the activity and issues no further request.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("保险代办申请");
        centerTitle.setTextColor(Color.WHITE);


    }

    /**
     * Only request code 60 is handled; a reply under any other code is ignored.
     */
    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case 60:
                Gson gson = new Gson();
                // The body is parsed twice. Gson supplies typed access to the response fields, and
                // the JSONObject supplies flag and, in the error branch, msg.
                BxdbBean bxdbBean = gson.fromJson(result, BxdbBean.class);
                JSONObject json = new JSONObject(result);
                int flag = json.getInt("flag");
                // The views are filled only when flag is 200; any other flag shows the server's
                // msg as a toast and leaves the views unchanged.
                if (200 == flag) {
                    BxdbBean.ResponseBean response = bxdbBean.getResponse();
                    String sqsj = response.getAdd_time();
                    txt_sqsj.setText("申请时间：" + sqsj);

                    String xscs = response.getCity();
                    txt_xscs.setText("行驶城市：" + xscs);

                    String cph = response.getCph();
                    txt_clpz.setText("车辆牌照：" + cph);

                    String cxdq = response.getExpire();
                    txt_cxdq.setText("车险到期：" + cxdq);

                    // Yes/no fields map "1" to √ and every other value to ×; for example, "0" and
                    // "2" both show ×.
                    String jqx = response.getJqxccs();
                    if (jqx.equals("1")) {
                        jqx = "√";
                    } else {
                        jqx = "×";
                    }
                    txt_jqx.setText("交强险+车船险：" + jqx);

                    // Amount fields show their value followed by 万, except "0", which is replaced
                    // by ×; for example, "50" shows "50万" and "0" shows "×万".
                    String dsz = response.getDsfzrx();
                    if (dsz.equals("0")) {
                        dsz = "×";
                    }
                    txt_dsz.setText("第三者责任险：" + dsz + "万");

                    String clss = response.getClssx();
                    if (clss.equals("1")) {
                        clss = "√";
                    } else {
                        clss = "×";
                    }
                    txt_clss.setText("车辆损失险：" + clss);

                    String sjz = response.getSjzwzrx();
                    if (sjz.equals("0")) {
                        sjz = "×";
                    }
                    txt_sjzw.setText("司机座位责任险：" + sjz + "万");

                    String ckz = response.getCkzwzrx();
                    if (ckz.equals("0")) {
                        ckz = "×";
                    }
                    txt_ckzw.setText("乘客座位责任险：" + ckz + "万");

                    String qcdq = response.getQcdqx();
                    if (qcdq.equals("1")) {
                        qcdq = "√";
                    } else {
                        qcdq = "×";
                    }
                    txt_qcdq.setText("全车盗抢险：" + qcdq);

                    // Three-way code: "0" shows ×, "1" shows 国产 and "2" shows 进口. Any other value
                    // leaves bldd empty, so only the label is shown.
                    String bldd = "";
                    if (response.getBlddpsx().equals("0")) {
                        bldd = "×";
                    } else if (response.getBlddpsx().equals("1")) {
                        bldd = "国产";
                    } else if (response.getBlddpsx().equals("2")) {
                        bldd = "进口";
                    }


                    txt_bldd.setText("玻璃单独破碎险：" + bldd);

                    String zr = response.getZrssx();
                    if (zr.equals("1")) {
                        zr = "√";
                    } else {
                        zr = "×";
                    }
                    txt_zr.setText("自燃损失险：" + zr);

                    String lxr = response.getName();
                    txt_lxr.setText("联系人：" + lxr);

                    String sjhm = response.getPhone();
                    txt_sjhm.setText("手机号码：" + sjhm);

                    // Status "1" shows 通过审核 on the icon_button_bg background, while "2" (未通过) and
                    // "3" (审核中) share the sign_in_button_opt background. Any other value leaves
                    // the text empty and the background unchanged.
                    String status = "";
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
                    btnSubmit.setTextColor(Color.WHITE);

                } else {
                    Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    // 保险代办的详情
    class BxdbBean {

        /**
         * Mirrors the envelope's flag, but onSuccess reads flag from the JSONObject rather than
         * from this bean.
         */
        private int flag;

        /**
         * Holds the record fields. onSuccess reads it only after flag is confirmed to be 200.
         */
        private ResponseBean response;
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
         * Gson matches JSON keys to these field names exactly, so renaming a field stops it from
         * being filled. Every field is a String, which is why onSuccess compares codes as text,
         * such as "1" or "0".
         */
        public class ResponseBean {
            private String add_time;
            private String name;
            private String phone;
            private String city;
            private String cph;
            private String expire;
            private String jqxccs;
            private String dsfzrx;
            private String clssx;
            private String sjzwzrx;
            private String ckzwzrx;
            private String qcdqx;
            private String blddpsx;
            private String zrssx;
            private String status;

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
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

            public String getCph() {
                return cph;
            }

            public void setCph(String cph) {
                this.cph = cph;
            }

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public String getJqxccs() {
                return jqxccs;
            }

            public void setJqxccs(String jqxccs) {
                this.jqxccs = jqxccs;
            }

            public String getDsfzrx() {
                return dsfzrx;
            }

            public void setDsfzrx(String dsfzrx) {
                this.dsfzrx = dsfzrx;
            }

            public String getClssx() {
                return clssx;
            }

            public void setClssx(String clssx) {
                this.clssx = clssx;
            }

            public String getSjzwzrx() {
                return sjzwzrx;
            }

            public void setSjzwzrx(String sjzwzrx) {
                this.sjzwzrx = sjzwzrx;
            }

            public String getCkzwzrx() {
                return ckzwzrx;
            }

            public void setCkzwzrx(String ckzwzrx) {
                this.ckzwzrx = ckzwzrx;
            }

            public String getQcdqx() {
                return qcdqx;
            }

            public void setQcdqx(String qcdqx) {
                this.qcdqx = qcdqx;
            }

            /**
             * onSuccess reads this code up to three times in its if/else chain to choose among ×,
             * 国产 and 进口.
             */
            public String getBlddpsx() {
                return blddpsx;
            }

            public void setBlddpsx(String blddpsx) {
                this.blddpsx = blddpsx;
            }

            public String getZrssx() {
                return zrssx;
            }

            public void setZrssx(String zrssx) {
                this.zrssx = zrssx;
            }

            /**
             * The returned code is one of the values onSuccess maps to a button text and
             * background; codes "1", "2" and "3" are recognised.
             */
            public String getStatus() {
                return status;
            }

            /**
             * Gson fills the fields by reflection, so parsing does not go through these setters.
             */
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
