/*
 * Feedback form: submit checks that the content, name and phone fields are filled, then posts them
 * to the feedback endpoint. The reply comes back to onSuccess under request type 31, the same
 * literal passed to postHttp. A flag of 1 hides editInfo and shows successInfo, and any other flag
 * shows the server's message in a toast.
 */
package com.allevo.shellriders.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class YjfkActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {

    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private EditText info;
    private EditText userName;
    private EditText phoneNumber;
    private LinearLayout linearLayout3;
    private Button btnSubmit;

    /**
     * Two panels swapped in onSuccess; only the success path changes their visibility, so a failed
     * post leaves the form in place for another try.
     */
    private RelativeLayout editInfo;
    private RelativeLayout successInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjfk);
        initView();
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        info = (EditText) findViewById(R.id.info);
        userName = (EditText) findViewById(R.id.userName);
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("意见反馈");
        editInfo = (RelativeLayout) findViewById(R.id.editInfo);
        successInfo = (RelativeLayout) findViewById(R.id.successInfo);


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
     * Checks run content, then name, then phone, each on trimmed text so spaces alone count as
     * empty; the first empty field shows a toast and returns without posting.
     */
    private void submit() {
        String sinfo = info.getText().toString().trim();
        if (TextUtils.isEmpty(sinfo)) {
            Toast.makeText(this, "请留下您的宝贵意见，让示例应用不断进步，谢谢！", Toast.LENGTH_SHORT).show();
            return;
        }
        String suserName = userName.getText().toString().trim();
        if (TextUtils.isEmpty(suserName)) {
            Toast.makeText(this, "userName不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNumber = this.phoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "phoneNumber不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams requestParams = new RequestParams(HttpUtil.getBaseUrlPublic("feedback"));
        requestParams.addBodyParameter("name", suserName);
        requestParams.addBodyParameter("phone", phoneNumber);
        requestParams.addBodyParameter("content", sinfo);

        // 31 tags this request, and onSuccess must test the same value, so changing one without
        // the other sends the reply to the default case, where nothing happens.
        HttpUtil.postHttp(this, 31, requestParams, this);

    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case 31:
                // getInt throws JSONException when flag is absent, and on the failure branch
                // getString likewise needs msg to be present.
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.getInt("flag");
                if (1 == flag) {
                    editInfo.setVisibility(View.GONE);
                    successInfo.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }
}
