/*
 * Shows the details of one record fetched from the server by id. onCreate binds the views in
 * initView and then calls initHttp, which posts the id from the launching Intent to the "saleInfo"
 * endpoint as request type 58, with this activity as the callback. onSuccess parses the reply
 * twice: Gson reads it into WymcBean for the fields, and JSONObject reads flag and msg. On flag
 * 200 it fills seven labelled TextViews and sets the button's text and background from the status
 * code; any other flag shows the server's msg in a toast.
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

public class WymcActivity extends BaseActivity implements HttpUtil.HttpCallBack {


    private TextView rightImg;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private ImageButton leftBtn;
    private ImageView leftBtnImg, rightImgPic;
    /**
     * These are filled only in onSuccess on flag 200; until then they show whatever the layout
     * defines.
     */
    private TextView txt_sqsj, txt_xlr, txt_sjhm, txt_clszd, txt_cx, txt_scgprq, txt_xslc;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wymc);
        // initView must run before initHttp, because the response handler writes into the
        // TextViews and the button found there, so they have to be bound before a reply can be
        // handled.
        initView();
        initHttp();
    }

    private void initHttp() {
        RequestParams params = new RequestParams(HttpUtil.getBaseUrlClient("saleInfo"));
        // getStringExtra returns null when the Intent holds no String under EXTRA_ID, and that
        // null is then passed as the id parameter.
        String id = getIntent().getStringExtra(EXTRA_ID);
        params.addBodyParameter("id", id);
        // 58 is the type tag for this request; onSuccess acts only on type 58, so the two values
        // have to change together.
        HttpUtil.postHttp(this, 58, params, this);
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        txt_sqsj = (TextView) findViewById(R.id.txt_sqsj);
        txt_xlr = (TextView) findViewById(R.id.txt_xlr);
        txt_sjhm = (TextView) findViewById(R.id.txt_sjhm);
        txt_clszd = (TextView) findViewById(R.id.txt_clszd);
        txt_cx = (TextView) findViewById(R.id.txt_cx);
        txt_scgprq = (TextView) findViewById(R.id.txt_scgprq);
        txt_xslc = (TextView) findViewById(R.id.txt_xslc);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("我要卖车");
        centerTitle.setTextColor(Color.WHITE);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case 58:
                // The body is read twice: Gson maps it onto WymcBean for the display fields, while
                // the JSONObject supplies flag and msg. getInt and getString throw JSONException
                // if those keys are missing, and the exception leaves onSuccess through its throws
                // clause.
                WymcBean bean = new Gson().fromJson(result, WymcBean.class);
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.getInt("flag");
                // Only flag 200 counts as success here, and only then is bean.getResponse() read.
                if (200 == flag) {
                    WymcBean.ResponseBean response = bean.getResponse();
                    // Each value is appended to a fixed label, and Java string concatenation turns
                    // a null field into the text "null". For example, a missing phone shows as
                    // "手机号码：null".
                    txt_sqsj.setText("申请时间：" + response.getAdd_time());
                    txt_xlr.setText("联系人：" + response.getName());
                    txt_sjhm.setText("手机号码：" + response.getPhone());
                    txt_clszd.setText("车辆所在地：" + response.getCity());
                    txt_cx.setText("车型：" + response.getCxxh());
                    txt_scgprq.setText("首次挂牌日期：" + response.getScspsj());
                    txt_xslc.setText("行驶里程：" + response.getXslc());
                    // btnText starts empty, so a status other than "1", "2" or "3" leaves the
                    // button with no text and with the background it already had.
                    String btnText = "";
                    // Status "1" gets the icon_button_bg background; "2" and "3" differ only in
                    // their text and share sign_in_button_opt.
                    if (response.getStatus().equals("1")) {
                        btnText = "通过审核";
                        btnSubmit.setBackgroundResource(R.drawable.icon_button_bg);
                    } else if (response.getStatus().equals("2")) {
                        btnText = "未通过";
                        btnSubmit.setBackgroundResource(R.drawable.sign_in_button_opt);
                    } else if (response.getStatus().equals("3")) {
                        btnText = "审核中";
                        btnSubmit.setBackgroundResource(R.drawable.sign_in_button_opt);
                    }
                    btnSubmit.setText(btnText);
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
     * Gson fills this class by matching field names to the top-level JSON keys msg, flag and
     * response, so renaming a field without an annotation breaks that mapping.
     */
    class WymcBean {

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
         * Field names here are the keys of the response object, for example add_time and scspsj.
         * Every value is read as a String, including status, which onSuccess compares with "1",
         * "2" and "3".
         */
        public class ResponseBean {


            private String add_time;
            private String cxxh;
            private String scspsj;
            private String xslc, name, phone, city, status;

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

            public String getScspsj() {
                return scspsj;
            }

            public void setScspsj(String scspsj) {
                this.scspsj = scspsj;
            }

            public String getXslc() {
                return xslc;
            }

            public void setXslc(String xslc) {
                this.xslc = xslc;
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

    /**
     * Intent extra key under which callers must put the record id as a String; a value of another
     * type comes back from getStringExtra as null.
     */
    public static final String EXTRA_ID = "1";
}
