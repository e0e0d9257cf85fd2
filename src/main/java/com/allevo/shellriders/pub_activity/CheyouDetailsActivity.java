/*
 * Shows one car club's profile, looked up by the name passed in the club_name extra, and offers a
 * button to join the club's QQ group. onCreate binds the views, reads the name, hides the join
 * button and posts the name to the club-detail address; the reply comes back through onSuccess
 * under request code 1. Only a reply whose result is "success" fills the views and stores the
 * group key, and only then is the join button shown, so joinQQGroup is reached with the key from
 * that reply.
 */
package com.allevo.shellriders.pub_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 说明：车友会详情界面
 */
public class CheyouDetailsActivity extends BaseActivity implements HttpUtil.HttpCallBack {

    /**
     * The binder for this class assigns each of these fields directly, so they cannot be private.
     */
    @BindView(R.id.iv_club_icon)
    ImageView ivClubIcon;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.tv_huizhang)
    TextView tvHuizhang;
    @BindView(R.id.tv_chexi)
    TextView tvChexi;
    @BindView(R.id.tv_diqu)
    TextView tvDiqu;
    @BindView(R.id.tv_huiyuan)
    TextView tvHuiyuan;
    @BindView(R.id.tv_simple_show)
    TextView tvSimpleShow;
    @BindView(R.id.tv_pub_notice)
    TextView tvPubNotice;
    @BindView(R.id.rightBtn)
    TextView tvRightBtn;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_qq)
    TextView tvQQ;

    /**
     * Club values copied from the detail reply; clubName alone comes from the intent, and it is
     * what the title shows.
     */
    private String clubName = "";
    private String thumbs = "";
    private String content = "";
    private String car = "";
    private String id = "";
    private String weixin = "";
    private String name = "";
    private String verifycode = "";
    private String number = "";
    private String qq = "";
    private String key="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheyou_details);
        // Must follow setContentView, because binding looks up views in the layout just set, and
        // must come before tvRightBtn is touched below.
        ButterKnife.bind(this);
        clubName=getIntent().getStringExtra("club_name");
        tvRightBtn.setVisibility(View.GONE);
        requestData();
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                //finish
                finish();
                break;
            case R.id.rightBtn:
                joinQQGroup(key);
                break;
        }
    }

    /**
     * 发送数据
     */
    private void requestData() {
        RequestParams requestParams=new RequestParams(UrlConfig.CHE_YOU_HUI_XIANG_QING);
        requestParams.addBodyParameter("clubname",clubName);
        // Posts with request code 1, the only code onSuccess handles.
        HttpUtil.postBkHttp(this, 1,requestParams,this);
        
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case 1:
                // A reply whose result is anything but "success" changes nothing, so the join
                // button stays hidden.
                JSONObject jsonObject=new JSONObject(result);
                if(jsonObject.optString("result").equals("success")){
                    JSONObject dataObject=jsonObject.optJSONObject("data");
                    Log.d("QQ群字段",dataObject.toString());
                    thumbs=dataObject.optString("thumbs");
                    content=dataObject.optString("content");
                    car=dataObject.optString("car");
                    id=dataObject.optString("id");
                    weixin=dataObject.optString("weixin");
                    name=dataObject.optString("name");
                    verifycode=dataObject.optString("verifycode");
                    number=dataObject.optString("number");
                    qq=dataObject.optString("qq");
                    // The group key is read from idkey, not from the qq value, which is only
                    // displayed.
                    key=dataObject.optString("idkey");
                    tvRightBtn.setVisibility(View.VISIBLE);
                    //设置界面
                    tvClubName.setText(clubName);
                    tvChexi.setText(car);
                    tvWeixin.setText(weixin);
                    tvQQ.setText(qq);
                    tvHuiyuan.setText(number);
                    Utils.loadPic(thumbs,ivClubIcon);
                    tvSimpleShow.setText(content);
                }
                break;
        }

    }

    /*加入QQ群*/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unchanged to the end of a fixed address; startActivity throws when
        // no installed app handles this scheme, and the catch turns that into a toast and a false
        // result.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.showShort(this,"未安装手Q或安装的版本不支持");
            return false;
        }
    }
}
