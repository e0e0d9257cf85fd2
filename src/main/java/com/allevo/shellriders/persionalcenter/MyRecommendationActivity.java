/*
 * Shows the logged-in user's referral data: a QR code image, a referral link, and the total,
 * this-month and today registration counts. onCreate sends the INIT request only when
 * Utils.isLogin returns true, then binds the views. onSuccess fills the views when the INIT
 * response arrives and keeps the parsed bean, which the QR-code tap and the share button read
 * later. Tapping a count opens ListViewActivity with a type extra, a long press on the link copies
 * it, and the share button hands the link and the QR image URL to the one-key share dialog.
 */
package com.allevo.shellriders.persionalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.my_recommendation.bean.requestbean.MyRecommendBean;
import com.allevo.shellriders.my_recommendation.bean.responsebean.MyRecommendRsBean;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.pub_activity.SpaceImageDetailActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import org.json.JSONException;

public class MyRecommendationActivity extends BaseActivity implements
		HttpUtil.HttpCallBack, View.OnClickListener {

	/**
	 * Request code passed to HttpUtil.postHttp and matched in onSuccess to recognise the referral
	 * response.
	 */
	private static final int INIT = 1;

	/**
	 * Stays null until the INIT response is parsed; the click handlers that read it run inside try
	 * blocks, so a tap before that point shows the retry toast.
	 */
	private MyRecommendRsBean myRecommendRsBean;
	private TextView txtPeopleCount;
	private TextView txtThisMonth;
	private TextView txtThisWeek;
	private ImageView imgEwm;
	private TextView txtUrl;
	private Button btnLogin;
	private boolean type;
	private ScrollView scrollView;


	//顶部bar
	private ImageButton leftBtn;
	private TextView centerTitle;
	private RelativeLayout btn_fenxiang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_recommendation);
		// When Utils.isLogin returns false, no request is sent and the views keep whatever the
		// layout gives them.
		if (Utils.isLogin(this, false)) {
			MyRecommendBean mMyRecommendBean = new MyRecommendBean();
			HttpUtil.postHttp(this, INIT, mMyRecommendBean, this);
		}
		initView();
	}

	private void initView() {
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setImageResource(R.drawable.icon_back);
		leftBtn.setOnClickListener(this);
		centerTitle = (TextView)findViewById(R.id.centerTitle);
		centerTitle.setText("我的推荐");
		centerTitle.setTextColor(Color.parseColor("#FFFFFF"));
		imgEwm = (ImageView) findViewById(R.id.imgEwm);
		txtUrl = (TextView) findViewById(R.id.txtUrl);
		// Copies whatever text the link view holds at the moment of the long press; returning true
		// consumes the event so no normal click follows.
		txtUrl.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Utils.clipboardString(MyRecommendationActivity.this,
						txtUrl.getText().toString());
				return true;
			}
		});
		txtPeopleCount = (TextView) findViewById(R.id.txtPeopleCount);
		txtThisMonth = (TextView) findViewById(R.id.txtThisMonth);
		txtThisWeek = (TextView) findViewById(R.id.txtThisWeek);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// All three count views open the same list screen and differ only in the EXTRA_KEY_TYPE
		// value (all, month, today), so ListViewActivity receives which range to list.
		txtPeopleCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_TJ_ALL);
				Utils.intentChecker(MyRecommendationActivity.this, ListViewActivity.class, i);
			}
		});
		txtThisMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_TJ_MONTH);
				Utils.intentChecker(MyRecommendationActivity.this, ListViewActivity.class, i);
			}
		});
		txtThisWeek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_TJ_TODAY);
				Utils.intentChecker(MyRecommendationActivity.this, ListViewActivity.class, i);
			}
		});
		// The QR image and the share button go through the activity's own onClick, which
		// dispatches by view id.
		imgEwm.setOnClickListener(this);
		btn_fenxiang = (RelativeLayout) findViewById(R.id.btn_fenxiang);
		btn_fenxiang.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int msgType, String result) throws JSONException {
		switch (msgType) {
		case INIT:
			// Gson maps the body onto MyRecommendRsBean; the QR URL, link and three counts all
			// come from its response object, and the bean is kept in the field for the click
			// handlers.
			myRecommendRsBean = new Gson().fromJson(result,
					MyRecommendRsBean.class);
			Utils.loadPic(myRecommendRsBean.getResponse().getQrcode(), imgEwm);
			txtUrl.setText(myRecommendRsBean.getResponse().getLink());
			txtPeopleCount.setText(String
					.format("推荐注册总人数为%s人", myRecommendRsBean.getResponse().getAllnum()));
			txtThisMonth.setText("本月推荐注册人数为"
					+ myRecommendRsBean.getResponse().getMonthnum());
			txtThisWeek.setText("今日推荐注册人数为"
					+ myRecommendRsBean.getResponse().getTodaynum());
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.imgEwm:
			try{
				Intent intent = new Intent(MyRecommendationActivity.this,
						SpaceImageDetailActivity.class);
				intent.putExtra("images", myRecommendRsBean.getResponse()
						.getQrcode());
				KLog.d(myRecommendRsBean.getResponse()
						.getQrcode());
				// The thumbnail's on-screen x/y and its width and height are sent with the image
				// URL; overridePendingTransition(0, 0) turns off the default window animation for
				// this start.
				int location[] = new int[2];
				imgEwm.getLocationOnScreen(location);
				intent.putExtra("locationX", location[0]);
				intent.putExtra("locationY", location[1]);
				intent.putExtra("width", imgEwm.getWidth());
				intent.putExtra("height", imgEwm.getHeight());
				startActivity(intent);
				overridePendingTransition(0, 0);
			}catch (Exception e){
				Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.btn_fenxiang:
			try{
				String url = "";
				// If the link view is empty, a fixed site URL is used so the share still has a
				// target link.
				if (TextUtils.isEmpty(txtUrl.getText().toString()))
					url = "http://www.carclub.example";
				else
					url = txtUrl.getText().toString();
				String imgUrl = myRecommendRsBean.getResponse().getQrcode();
				String title = "贝壳车友欢迎你";
				String text = "贝壳车友是一款为用户提供汽车服务的app，欢迎您的加入www.carclub.example";
				// The SDK is initialised on each tap, right before the dialog is built; the same
				// URL serves as title link, content link and site link.
				ShareSDK.initSDK(this);
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle(title);
				oks.setTitleUrl(url);
				oks.setText(text);
				oks.setImageUrl(imgUrl);
				oks.setUrl(url);
				oks.setSite(getString(R.string.app_name));
				oks.setSiteUrl(url);
				oks.show(this);

			}catch (Exception e){
				Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}
}
