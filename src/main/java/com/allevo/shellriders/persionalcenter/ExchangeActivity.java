/*
 * Redeems a points code. A TextWatcher checks the field after every edit. At exactly 12 characters
 * it posts the code to checkCode under CHECKCODE and shows the returned points; at any other
 * length it resets the points label to 0. Tapping imgBtn sends the trimmed field to redeem under
 * REDEEM. onSuccess routes both replies by request code, and for these endpoints a flag of 1 means
 * success.
 */
package com.allevo.shellriders.persionalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 积分兑换
 */
public class ExchangeActivity extends BaseActivity implements HttpUtil.HttpCallBack {


    /**
     * Input for the redeem code; read both by the watcher and by submit.
     */
    private EditText ed_carnumber;
    private TextView txt_jifennumber;

    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    /**
     * Request codes passed to HttpUtil.postHttp and switched on in onSuccess to tell the two
     * replies apart.
     */
    private static final int REDEEM = 1;//兑换
    private static final int CHECKCODE = 2;//校验兑换码
    private ImageView imgBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initView();
    }


    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);


        ed_carnumber = (EditText) findViewById(R.id.ed_carnumber);
        txt_jifennumber = (TextView) findViewById(R.id.txt_jifennumber);
        imgBtn = (ImageView) findViewById(R.id.imgBtn);

        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("积分兑换");
        centerTitle.setTextColor(Color.WHITE);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        ed_carnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is taken on the untrimmed text: 11 characters reset the label, 12 send a
                // check, and 13 reset it again. Each edit that still leaves 12 characters, such as
                // replacing one character, sends another check request.
                if (ed_carnumber.getText().toString().length() == 12) {
                    RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("checkCode")
                    );
                    String redeemcode = ed_carnumber.getText().toString();
                    r.addBodyParameter("redeemcode", redeemcode);
                    HttpUtil.postHttp(ExchangeActivity.this, CHECKCODE, r, ExchangeActivity.this);

                } else {
                    txt_jifennumber.setText("积分数量：0");
                }
            }
        });


    }

    /**
     * Rejects only blank input, with a toast; any other length, including one that never passed
     * the 12-character check, is still posted to redeem.
     */
    private void submit() {
        String carnumber = ed_carnumber.getText().toString().trim();
        if (TextUtils.isEmpty(carnumber)) {
            Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("redeem")
            );

            String redeemcode = carnumber;
            r.addBodyParameter("redeemcode", redeemcode);
            HttpUtil.postHttp(this, REDEEM, r, this);
        }
    }

    @Override
    public void onSuccess(int requestCode, String resul) throws JSONException {
        switch (requestCode) {
            case REDEEM:
                JSONObject jsonObject = new JSONObject(resul);
                int flag = jsonObject.getInt("flag");
                // On success the screen is finished, but the toast with msg still shows in both
                // cases, because finish does not end this method.
                if (1 == flag) {
                    finish();
                }
                Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case CHECKCODE:
                JSONObject jsonObject1 = new JSONObject(resul);
                int flag1 = jsonObject1.getInt("flag");
                // On success msg carries the number of points for the code, so it is appended to
                // the label; on failure msg is error text shown as a toast, and the label keeps
                // its last value.
                if (1 == flag1) {
                    txt_jifennumber.setText("积分数量：" + jsonObject1.getString("msg"));

                } else {
                    Toast.makeText(this, jsonObject1.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
            default:

                break;
        }

    }
}
