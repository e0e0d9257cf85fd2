/*
 * Shows the details of one loan application fetched from the server. onCreate reads the
 * application id from the launching Intent, binds the views in initView and then calls initHttp,
 * which posts the id to the loadInfo endpoint under request code 52. The reply arrives through
 * onSuccess. It checks the flag with JSONObject, parses the full body with Gson into DksqBean, and
 * writes labelled text into the rows. It also turns the way, type and status codes into display
 * text and a button background. initView must run before initHttp, because onSuccess writes into
 * the view fields that initView assigns.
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

/**
 * 贷款申请
 */
public class DksqActivity extends BaseActivity implements HttpUtil.HttpCallBack{
    /**
     * Rows labelled with application time, loan type, contact, phone number and city; each is
     * written only from onSuccess, with its label placed in front of the server value.
     */
    private TextView txt_sqsj, txt_dklx, txt_lxr, txt_sjhm, txt_szcs;
    private Button btnSubmit;
    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    /**
     * Intent extra key under which the caller passes the application id as a String.
     */
    public static final String EXTRA_ID = "0";
    /**
     * Application id from the Intent; null when the extra is missing, and passed as-is into the
     * request body by initHttp.
     */
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView since only the Intent is needed; initHttp relies on it
        // already being set.
        id = getIntent().getStringExtra(EXTRA_ID);
        setContentView(R.layout.activity_dksq);
        initView();
        initHttp();
    }
    /**
     * Builds a POST for loadInfo with the single id body parameter; request code 52 here must
     * match the case handled in onSuccess, or the reply falls to the default branch and is
     * dropped.
     */
    private void initHttp(){
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("loadInfo")
        );
        r.addBodyParameter("id", id);
        HttpUtil.postHttp(this, 52, r, this);
    }

    /**
     * Looks up the shared title bar and the detail rows, makes the back button close the screen,
     * and sets a white title.
     */
    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);

        txt_sqsj= (TextView) findViewById(R.id.txt_sqsj);
        txt_dklx= (TextView) findViewById(R.id.txt_dklx);
        txt_lxr= (TextView) findViewById(R.id.txt_lxr);
        txt_sjhm= (TextView) findViewById(R.id.txt_sjhm);
        txt_szcs= (TextView) findViewById(R.id.txt_szcs);

        btnSubmit= (Button) findViewById(R.id.btnSubmit);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("贷款申请");
        centerTitle.setTextColor(Color.WHITE);


    }

    @Override
    public void onSuccess(int requestCode, String resul) throws JSONException {
        // Only request code 52 is handled; any other code falls to default and does nothing.
        switch (requestCode) {
            case 52:
                JSONObject jsonObject = new JSONObject(resul);
                int flag = jsonObject.getInt("flag");
                // A flag of 200 means success for this endpoint; any other value shows the
                // server's msg as a toast and leaves the rows untouched. A missing flag or msg
                // makes JSONObject throw JSONException, which leaves this method through its
                // throws clause.
                if (200 == flag) {
                    Gson gson = new Gson();
                    // The same body is parsed a second time, now into the bean, whose field names
                    // match the JSON keys msg, flag and response.
                    DksqBean bean = gson.fromJson(resul, DksqBean.class);

                    DksqBean.ResponseBean response = bean.getResponse();
                    txt_sqsj.setText("申请时间 " + response.getAdd_time());
                    // Loan type text is built from load_way, then load_type adds a suffix: way 1
                    // with type 2 gives 车易贷(押车贷), way 2 with type 5 gives 房易贷(其他), and way 3
                    // ignores the type and gives 信用贷. A way outside 1 to 3 leaves the text empty,
                    // and a type that does not belong to its way adds no suffix.
                    String dklx="";
                    if(response.getLoad_way().equals("1")){
                        dklx="车易贷";
                        if(response.getLoad_type().equals("1")){
                            dklx+="(押本贷)";
                        }else if (response.getLoad_type().equals("2")){
                            dklx+="(押车贷)";
                        }
                    }else if (response.getLoad_way().equals("2")){
                        dklx="房易贷";
                        if(response.getLoad_type().equals("3")){
                            dklx+="(全款房)";
                        }else if (response.getLoad_type().equals("4")){
                            dklx+="(分期房)";
                        }else if (response.getLoad_type().equals("5")){
                            dklx+="(其他)";
                        }
                    }else if (response.getLoad_way().equals("3")){
                        dklx="信用贷";

                    }
                    txt_dklx.setText("贷款类型 " + dklx);
                    txt_lxr.setText("联系人 " + response.getName());
                    txt_sjhm.setText("手机号码 " + response.getPhone());
                    txt_szcs.setText("所在城市 " + response.getCity());

                    // Status 1 gives 通过审核 with the icon_button_bg background; 2 and 3 give 未通过 and
                    // 审核中 and share sign_in_button_opt. Any other status leaves the button text
                    // empty and its background as the layout set it.
                    String state = "";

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
     * Gson target for the loadInfo reply; onSuccess reads only the nested response part, having
     * already checked flag itself.
     */
    class DksqBean {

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
         * Fields are all Strings, so every code in the reply is compared as text, for example "1"
         * rather than 1.
         */
        public class ResponseBean {

            private String add_time;
            private String name;
            private String phone;
            private String city;
            private String load_way;
            private String load_type;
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

            public String getLoad_way() {
                return load_way;
            }

            public void setLoad_way(String load_way) {
                this.load_way = load_way;
            }

            public String getLoad_type() {
                return load_type;
            }

            public void setLoad_type(String load_type) {
                this.load_type = load_type;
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
