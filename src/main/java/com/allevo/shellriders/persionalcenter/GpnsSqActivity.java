/*
 * Shows the details of one plate and annual inspection application. onCreate reads the id from the
 * Intent, binds views in initView, and then initHttp posts the id to reviewInfo under request code
 * 54. onSuccess checks the flag with JSONObject, parses the body with Gson into GpnssqBean and
 * fills nine labelled rows. It turns the insurance flag into yes or no, and the status into button
 * text and background. initView has to run before initHttp, since onSuccess writes into the fields
 * it assigns.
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

//挂牌年审申请
public class GpnsSqActivity extends BaseActivity implements HttpUtil.HttpCallBack {
    /**
     * Rows labelled with application time, plate number, car model, first registration date, city,
     * whether compulsory insurance was bought, inspection due month, contact and phone number.
     */
    private TextView txt_sqsj, txt_cphm, txt_xzcx, txt_scsprq, txt_szcs, txt_sfygmjqx, txt_nxdqyf, txt_lxr, txt_sjhm;
    private Button btnSubmit;
    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    /**
     * Application id from the Intent; null when the extra is missing, and passed as-is into the
     * request body by initHttp.
     */
    String id;
    /**
     * Intent extra key for the id; it holds the same string as DksqActivity.EXTRA_ID, so either
     * constant reads the same extra.
     */
    public static final String EXTRA_ID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra(EXTRA_ID);
        setContentView(R.layout.activity_wdsj_sq);
        initView();
        initHttp();
    }

    /**
     * Posts the id to reviewInfo; 54 must match the case in onSuccess, otherwise the reply falls
     * to default and is ignored.
     */
    private void initHttp() {
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("reviewInfo")
        );
        r.addBodyParameter("id", id);
        HttpUtil.postHttp(this, 54, r, this);
    }

    /**
     * Binds the title bar and detail rows and makes the back button finish the screen; the title
     * text is set here, but its color stays as the layout defines it.
     */
    private void initView() {

        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);

        txt_sqsj = (TextView) findViewById(R.id.txt_sqsj);
        txt_cphm = (TextView) findViewById(R.id.txt_cphm);
        txt_xzcx = (TextView) findViewById(R.id.txt_xzcx);
        txt_scsprq = (TextView) findViewById(R.id.txt_scsprq);
        txt_szcs = (TextView) findViewById(R.id.txt_szcs);
        txt_sfygmjqx = (TextView) findViewById(R.id.txt_sfygmjqx);
        txt_nxdqyf = (TextView) findViewById(R.id.txt_nxdqyf);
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
        centerTitle.setText("挂牌年审申请");
    }

    @Override
    public void onSuccess(int requestCode, String resul) throws JSONException {
        // Only request code 54 is handled; other codes do nothing.
        switch (requestCode) {
            case 54:
                JSONObject jsonObject = new JSONObject(resul);
                int flag = jsonObject.getInt("flag");
                // 200 is this endpoint's success flag; otherwise msg is shown as a toast and the
                // rows stay empty. A missing flag or msg throws JSONException out through the
                // throws clause.
                if (200 == flag) {
                    Gson gson = new Gson();
                    // Second parse of the same body, this time into the bean, whose field names
                    // match the JSON keys.
                    GpnssqBean bean = gson.fromJson(resul, GpnssqBean.class);

                    GpnssqBean.ResponseBean response = bean.getResponse();
                    txt_sqsj.setText("申请时间: " + response.getAdd_time());
                    txt_cphm.setText("车牌号码: " + response.getCph());
                    txt_xzcx.setText("选择车型: " + response.getCxxh());
                    txt_scsprq.setText("首次上牌日期: " + response.getScspsj());
                    txt_szcs.setText("所在城市: " + response.getCity());
                    // Calling equals on the literal avoids a call on a null jqx: "1" shows 是,
                    // while "0", null or any other value shows 否.
                    txt_sfygmjqx.setText("是否已购买交强险: " + ("1".equals(response.getJqx()) ? "是" : "否"));
                    txt_nxdqyf.setText("年审到期月份: " + response.getNsdq());
                    txt_lxr.setText("联系人: " + response.getName());
                    txt_sjhm.setText("手机号码: " + response.getPhone());

                    String state = "";

                    // Status 1 shows 通过审核 on icon_button_bg; 2 and 3 show 未通过 and 审核中 on
                    // sign_in_button_opt. Other values leave the text empty and the background
                    // unchanged.
                    if (response.getStatus().equals("1")) {
                        state = "通过审核";
                        btnSubmit.setBackgroundResource(R.drawable.icon_button_bg);
                    } else if (response.getStatus().equals("2")) {
                        state = "未通过";
                        btnSubmit.setBackgroundResource(R.drawable.sign_in_button_opt);
                    } else if (response.getStatus().equals("3")) {
                        state = "审核中";
                        btnSubmit.setBackgroundResource(R.drawable.sign_in_button_opt);
                    }
                    btnSubmit.setText(state);
                    btnSubmit.setTextColor(Color.WHITE);

                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

                break;

            default:

                break;
        }

    }

    /**
     * Gson target for the reviewInfo reply; msg and flag sit beside the response object, which
     * holds the row data.
     */
    private class GpnssqBean {

        private String msg;
        private int flag;
        private ResponseBean response;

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
         * Every field is a String as received, including jqx and status, which onSuccess compares
         * against "1", "2" and "3".
         */
        public class ResponseBean {

            private String add_time;
            private String cph;
            private String cxxh;
            private String scspsj;
            private String jqx;
            private String nsdq;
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

            public String getCph() {
                return cph;
            }

            public void setCph(String cph) {
                this.cph = cph;
            }

            public String getCxxh() {
                return cxxh;
            }

            public void setCxxh(String cxxh) {
                this.cxxh = cxxh;
            }

            public String getScspsj() {
                return scspsj;
            }

            public void setScspsj(String scspsj) {
                this.scspsj = scspsj;
            }

            public String getJqx() {
                return jqx;
            }

            public void setJqx(String jqx) {
                this.jqx = jqx;
            }

            public String getNsdq() {
                return nsdq;
            }

            public void setNsdq(String nsdq) {
                this.nsdq = nsdq;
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
