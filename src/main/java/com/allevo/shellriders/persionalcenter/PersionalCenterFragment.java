/*
 * Personal-centre tab with a header (name, avatar, points), entries for revenue and points, and a
 * six-item menu grid. onCreateView inflates the layout once, registers with EventBus and reuses
 * the cached root afterwards; onViewCreated binds the views, and init wires the listeners and
 * fills the grid. The GETPERSONAL profile request is sent whenever onResume sees a logged-in state
 * or a LoginSuccessBean event reports login. onSuccess stores the returned name, avatar and user
 * id in MyAccountManagerUtil and refreshes the header. While logged out, onResume resets the
 * header to placeholders.
 */
package com.allevo.shellriders.persionalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.simplebean.EventBean;
import com.allevo.shellriders.homepage.bean.simplebean.LoginSuccessBean;
import com.allevo.shellriders.persionalcenter.adapter.LayoutPcUsermenuAdapter;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyPersionInfoBean;
import com.allevo.shellriders.persionalcenter.bean.simplebean.PcUserMenuBean;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.MyGridView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.http.RequestParams;

public class PersionalCenterFragment extends Fragment implements View.OnClickListener,HttpUtil.HttpCallBack{

	/**
	 * Request code for the profile request, matched in onSuccess.
	 */
	private static final int GETPERSONAL = 1;
	private ImageButton leftBtn;
	private TextView rightImg;
	private TextView centerTitle;
	private RelativeLayout titleBorder;
	//containter
	private TextView pcPhoneNumberTxt;
	private ImageView pcLoginTypeImg;
	private LinearLayout pcMyPointLy;
	private ImageView imageView4;
	private ImageView imageView5;
	private LinearLayout pcRevenuedetailsLy;
	private ImageView imageView6;
	private TextView textView5;
	private ImageView imageView7;
	private MyGridView pcMenuGridView;
	private ImageView pcHeaderIconImg;
	private ScrollView scrollView2;
	private RelativeLayout pcTopBorder;
	private ImageView rightImgPic;
	private TextView txt_jf;

	//定义Menu栏信息
	private final String[] menuItemString = 
		{"申请订单预约","我的车辆", "我的消息", "推荐好友", "在线客服", "关于贝壳"};
	/**
	 * Normal icons, index-aligned with menuItemString and menuItemIntParsed; init walks all three
	 * with the same index up to menuItemInt.length, and the grid's position switch relies on this
	 * order, so a new item needs an entry in every array and a matching case.
	 */
	private final int[] menuItemInt = 
		{
			R.drawable.pc_icon_ma,
			R.drawable.pc_icon_car,
			R.drawable.pc_icon_news,
			R.drawable.pc_icon_recom,
			R.drawable.pc_icon_call,
			R.drawable.pc_icon_about,
		};
	/**
	 * Pressed-state icons for the same six items, in the same order.
	 */
	private final int[] menuItemIntParsed =
		{
			R.drawable.pc_icon_ma_state,
			R.drawable.pc_icon_car_state,
			R.drawable.pc_icon_news_state,
			R.drawable.pc_icon_recom_state,
			R.drawable.pc_icon_call_state,
			R.drawable.pc_icon_about_state
		};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate and register only on the first call; later calls return the cached view, so
		// EventBus registration happens once per fragment instance.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_persionalcenter, null);
			EventBus.getDefault().register(this);
		}
		// A cached view can still be attached to the previous container; detaching it first avoids
		// the IllegalStateException that adding a view which already has a parent throws.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Delivered by EventBus when a LoginSuccessBean is posted; when it reports login, it does the
	 * same refresh as the logged-in branch of onResume: request the profile, show the stored name,
	 * switch to the edit icon and load the round avatar.
	 */
	@Subscribe
	public void onEvent(LoginSuccessBean loginSuccessBean){
		if (loginSuccessBean.isLogin()){
			RequestParams r = new RequestParams(
					HttpUtil.getBaseUrlClient("getPersonal"));
			HttpUtil.postHttp(getActivity(), GETPERSONAL, r, this, false);
			pcPhoneNumberTxt.setText(MyAccountManagerUtil.getName());
			pcLoginTypeImg.setImageResource(R.drawable.pc_icon_modify);
			// Avatar load failures are swallowed so the rest of the header update still stands.
			try{
				Utils.loadPic_Cir(MyAccountManagerUtil.getIcon(),pcHeaderIconImg);
			}catch (Exception e){

			}
		}

	}

	private View rootView;
	private ImageView leftBtnImg;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// initView has to run before init, because init uses rightImgPic, which only initView
		// looks up.
		initView(view);
		leftBtn = (ImageButton) view.findViewById(R.id.leftBtn);
		rightImg = (TextView) view.findViewById(R.id.rightImg);
		centerTitle = (TextView) view.findViewById(R.id.centerTitle);
		titleBorder = (RelativeLayout) view.findViewById(R.id.titleBorder);
		pcHeaderIconImg = (ImageView) view.findViewById(R.id.pcHeaderIconImg);
		pcPhoneNumberTxt = (TextView) view.findViewById(R.id.pcPhoneNumberTxt);
		pcLoginTypeImg = (ImageView) view.findViewById(R.id.pcLoginTypeImg);
		pcMyPointLy = (LinearLayout) view.findViewById(R.id.pcMyPointLy);
		imageView4 = (ImageView) view.findViewById(R.id.imageView4);
		imageView5 = (ImageView) view.findViewById(R.id.imageView5);
		pcRevenuedetailsLy = (LinearLayout) view.findViewById(R.id.pcRevenuedetailsLy);
		imageView6 = (ImageView) view.findViewById(R.id.imageView6);
		textView5 = (TextView) view.findViewById(R.id.textView5);
		imageView7 = (ImageView) view.findViewById(R.id.imageView7);
		scrollView2 = (ScrollView) view.findViewById(R.id.scrollView2);
		pcMenuGridView = (MyGridView) view.findViewById(R.id.pcMenuGridView);
		pcTopBorder = (RelativeLayout) view.findViewById(R.id.pcTopBorder);
		txt_jf = (TextView) view.findViewById(R.id.txt_jf);
		init();
	}

	private void init()
	{
		//顶部bar设置
		rightImg.setVisibility(View.GONE);
		// The text action in the title bar is hidden, and the image action is shown with the
		// settings icon in its place.
		rightImgPic.setVisibility(View.VISIBLE);
		rightImgPic.setImageResource(R.drawable.pc_icon_set);
		rightImgPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.intentChecker(getActivity(),ChangeMyInfoActivity.class);
			}
		});
		// Only pcLoginTypeImg goes through the fragment's onClick; the other views get their own
		// anonymous listeners.
		pcLoginTypeImg.setOnClickListener(this);
		pcRevenuedetailsLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_SHOURU);
				Utils.intentChecker(getActivity(), ListViewActivity.class, i);
			}
		});
		pcMyPointLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.intentChecker(getActivity(), MyPointActivity.class);
			}
		});
		pcTopBorder.setBackgroundResource(R.drawable.pc_top_bg);
		titleBorder.setBackgroundColor(Color.TRANSPARENT);
		// The adapter is attached to the grid first, then receives the built list through
		// addObjects.
		LayoutPcUsermenuAdapter adapter = new LayoutPcUsermenuAdapter(getActivity()); 
		pcMenuGridView.setAdapter(adapter);
		List<PcUserMenuBean> list = new ArrayList<>();
		// Builds one PcUserMenuBean per index; for example, index 3 pairs the fourth title with
		// pc_icon_recom and pc_icon_recom_state.
		for (int i = 0; i < menuItemInt.length; i++)
		{
			String title = menuItemString[i];
			int icon = menuItemInt[i];
			int icon_pressed = menuItemIntParsed[i];
			PcUserMenuBean bean = new PcUserMenuBean(title, icon, icon_pressed);
			list.add(bean);
		}
		adapter.addObjects(list);
		centerTitle.setText("我的贝壳");
		centerTitle.setTextColor(Color.WHITE);
		pcMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions follow menuItemString order: 0–2 open activities through
				// Utils.intentChecker, 3 posts EventBean(2) on EventBus only after the login
				// check, 4 opens a chat URI, and 5 opens the about page in WebViewActivity.
				switch (position)
				{
					case 0:
						Utils.intentChecker(getActivity(),SqddyyActivity.class);
						break;
					case 1:
						Utils.intentChecker(getActivity(),MyCarActivity.class);
						break;
					case 2:
						Utils.intentChecker(getActivity(),WdxxActivity.class);
						break;
					case 3:
						if (Utils.isLogin(getActivity())){
							EventBus.getDefault().post(new EventBean(2));
						}
						break;
					case 4:
						// startActivity throws ActivityNotFoundException when no installed app
						// handles the chat URI scheme; the catch turns that into a toast asking
						// the user to install the app.
						try {
							String kefuNumber = "1234567890";
							Uri content_url = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + kefuNumber);
							Intent intent = new Intent("android.intent.action.VIEW", content_url);
							startActivity(intent);
						}catch (Exception e){
							Toast.makeText(getActivity(),"请先安装QQ后再使用",Toast.LENGTH_SHORT).show();
						}
						break;
					case 5:
						Intent intent = new Intent(getActivity(),WebViewActivity.class);
						intent.putExtra("url","http://www.carclub.example/index.php/Public/about");
						intent.putExtra("title","关于贝壳");
						getActivity().startActivity(intent);
						break;
					default:
						break;
				}
			}
		});
		pcHeaderIconImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.intentChecker(getActivity(), ChangeMyInfoActivity.class);
			}
		});
		pcPhoneNumberTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.intentChecker(getActivity(), ChangeMyInfoActivity.class);
			}
		});
		rightImgPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.intentChecker(getActivity(), ChangeMyInfoActivity.class);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Logged-in users go to the profile editor and others to LoginActivity; the icon on
			// this view is switched between the two states by onResume and onSuccess.
			case R.id.pcLoginTypeImg:
				if (MyAccountManagerUtil.getLoginState()){
					Intent intent = new Intent(getActivity(), ChangeMyInfoActivity.class);
					startActivity(intent);

				}else{
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the fragment, so while logged in the profile and points are
		// fetched again each time it becomes visible.
		if (MyAccountManagerUtil.getLoginState()){
			RequestParams r = new RequestParams(
					HttpUtil.getBaseUrlClient("getPersonal"));
			HttpUtil.postHttp(getActivity(), GETPERSONAL, r, this, false);
			pcPhoneNumberTxt.setText(MyAccountManagerUtil.getName());
			pcLoginTypeImg.setImageResource(R.drawable.pc_icon_modify);
			try{
				Utils.loadPic_Cir(MyAccountManagerUtil.getIcon(),pcHeaderIconImg);
			}catch (Exception e){

			}
		}else{
			// Logged out: show placeholder text, the login icon, the default avatar and a dashed
			// points value.
			pcPhoneNumberTxt.setText(R.string.nologin);
			pcLoginTypeImg.setImageResource(R.drawable.pc_icon_login);
			pcHeaderIconImg.setImageResource(R.drawable.pc_icon_picwei);
			txt_jf.setText("积分：--");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registered once per fragment in onCreateView, so it is released with the fragment.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSuccess(int msgType, String result) throws JSONException {
		switch (msgType){
			case GETPERSONAL:
				// The response's money value is shown as points; name, avatar and user id are
				// stored whether or not the user is still logged in.
				MyPersionInfoBean myPersionInfoBean = new Gson().fromJson(result, MyPersionInfoBean.class);
				MyPersionInfoBean.ResponseBean response = myPersionInfoBean.getResponse();
				txt_jf.setText(String.format("积分：%s", response.getMoney()));
				MyAccountManagerUtil.setName(response.getNickname());
				MyAccountManagerUtil.setIcon(response.getAvatar());
				MyAccountManagerUtil.setUserid(response.getUser_id());
				// Points are saved, and the header is redrawn from the values just stored, only if
				// the login state still holds when the response arrives.
				if (MyAccountManagerUtil.getLoginState()){
					MyAccountManagerUtil.setPoint(response.getMoney());
					pcPhoneNumberTxt.setText(MyAccountManagerUtil.getName());
					pcLoginTypeImg.setImageResource(R.drawable.pc_icon_modify);
					try{
						Utils.loadPic_Cir(MyAccountManagerUtil.getIcon(),pcHeaderIconImg);
					}catch (Exception e){

					}
				}
				break;
		}
	}

	/**
	 * Looks up the two title-bar images that onViewCreated does not bind itself.
	 */
	private void initView(View rootView) {
		leftBtnImg = (ImageView) rootView.findViewById(R.id.leftBtnImg);
		rightImgPic = (ImageView) rootView.findViewById(R.id.rightImgPic);
	}


}
