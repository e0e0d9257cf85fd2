/*
 * Shows the details of one withdrawal request, whose id arrives as a String extra under EXTRA_ID.
 * onCreate binds the views, then initHttp posts the id to the withdrawInfo endpoint with request
 * code 67. onSuccess checks the reply's flag. On 200 it parses the reply into the nested TxBean
 * and fills the text fields and the status button. Any other flag shows the reply's msg as a
 * toast. TxBean and its ResponseBean only mirror the JSON reply so that Gson can fill them.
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

public class TxActivity extends BaseActivity implements HttpUtil.HttpCallBack {

    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private TextView txt_sqsj;
    private TextView txt_money;
    private TextView txt_account;
    private TextView txt_realname;
    private TextView txt_bank;
    private TextView txt_jfzs;
    /**
     * Key "1" is the same constant ShenqingListActivity uses when it opens this screen from the
     * withdrawal list.
     */
    public static final String EXTRA_ID = "1";
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx);
        initView();
        initHttp();
    }

    //申请提现加载申请详情
    private void initHttp() {
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("withdrawInfo"));
        // The id is read as a String extra. If the extra is absent, getStringExtra returns null.
        String id = getIntent().getStringExtra(EXTRA_ID);
        r.addBodyParameter("id",id);
        // 67 is the request code that onSuccess matches. No other code is handled, so a change
        // here must be mirrored there.
        HttpUtil.postHttp(this, 67, r, this);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case 67:
                // flag is read with getInt, so a reply without a numeric flag throws
                // JSONException. onSuccess declares that exception rather than catching it.
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.getInt("flag");
                if (200 == flag){
                    // Gson parses the whole reply a second time into TxBean. Only its response
                    // object is used to fill the fields.
                    TxBean bean = new Gson().fromJson(result, TxBean.class);
                    TxBean.ResponseBean response = bean.getResponse();
                    txt_sqsj.setText("申请时间："+response.getAdd_time());
                    txt_account.setText("提现账户："+response.getAccount());
                    txt_bank.setText("开户行："+response.getBank());
                    txt_money.setText("提现金额："+ response.getMoney());
                    txt_realname.setText("真实姓名："+response.getRealname());
                    // Status "1", "2" and "3" each set a label and a background, and "2" uses a
                    // different drawable from the other two. Any other value leaves the label
                    // empty and the background unchanged. Status must be present, because equals
                    // is called on it.
                    String state = "";
                    if (response.getStatus().equals("1")){
                        state = "提现中";
                        btnSubmit.setBackgroundResource(R.drawable.sign_in_button_opt);
                    }else if (response.getStatus().equals("2")){
                        state = "提现成功";
                        btnSubmit.setBackgroundResource(R.drawable.icon_button_bg);
                    }else if (response.getStatus().equals("3")){
                        state = "提现失败";
                        btnSubmit.setBackgroundResource(R.drawable.sign_in_button_opt);
                    }
                    // The button only displays the status here, since initView gives it no click
                    // listener.
                    btnSubmit.setText(state);
                    btnSubmit.setTextColor(Color.WHITE);
                }else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Binds the views and sets the title. The back button finishes the screen. The remaining text
     * views are looked up after the title so that onSuccess can fill them.
     */
    private void initView() {

        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        txt_sqsj = (TextView) findViewById(R.id.txt_sqsj);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("积分提现");
        txt_money = (TextView) findViewById(R.id.txt_money);
        txt_account = (TextView) findViewById(R.id.txt_account);
        txt_realname = (TextView) findViewById(R.id.txt_realname);
        txt_bank = (TextView) findViewById(R.id.txt_bank);
    }

    /**
     * Inner class that mirrors the withdrawInfo reply: flag, msg and a single response object.
     */
    class TxBean {

        private ResponseBean response;
        private int flag;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public ResponseBean getResponse() {
            return response;
        }

        public void setResponse(ResponseBean response) {
            this.response = response;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * Field names match the reply's JSON keys, such as add_time, so Gson fills them by name.
         * Every value, money and status included, is kept as a String.
         */
        public class ResponseBean {

            private String add_time;
            private String money;
            private String account;
            private String bank;
            private String realname;
            private String status;

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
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
