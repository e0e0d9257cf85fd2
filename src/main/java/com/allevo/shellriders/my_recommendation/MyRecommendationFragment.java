/*
 * Shows the logged-in user's referral page: a QR code image, a referral link and three
 * registration counts, with links to detail lists, a top-bar menu and a share action. Data is
 * fetched by posting a MyRecommendBean through HttpUtil with request code INIT, and the JSON reply
 * comes back in onSuccess, which parses it with Gson and fills the views. The fetch is started in
 * onCreateView, and again when an EventBus login event arrives. The inflated rootView is kept and
 * reused across view recreations, while onViewCreated rebinds every view and listener each time.
 * Login state decides whether the data panel or the login prompt is visible, checked in
 * onViewCreated and again in onResume.
 */
package com.allevo.shellriders.my_recommendation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.YjfkActivity;
import com.allevo.shellriders.homepage.bean.simplebean.LoginSuccessBean;
import com.allevo.shellriders.my_recommendation.bean.requestbean.MyRecommendBean;
import com.allevo.shellriders.my_recommendation.bean.responsebean.MyRecommendRsBean;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.pub_activity.SpaceImageDetailActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MyRecommendationFragment extends Fragment implements HttpUtil.HttpCallBack, View.OnClickListener {

    private TextView txtUrl;
    private View rootView;
    private RelativeLayout btn_fenxiang;
    private RelativeLayout titleBorder;
    private ScrollView scrollView;
    private boolean type;
    /**
     * Request code sent with every postHttp call here and matched in onSuccess to route the reply;
     * it is the only code this fragment uses.
     */
    private static final int INIT = 0x1;
    /**
     * Null until the first INIT reply is parsed; the QR-code tap and share handlers read it inside
     * try blocks, so a tap before then ends in the retry toast.
     */
    private MyRecommendRsBean myRecommendRsBean;
    private ImageView imgEwm;
    private TextView txtPeopleCount;
    private TextView txtThisMonth;
    private TextView txtThisWeek;
    private RelativeLayout nologin;
    private Button btnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and registers with EventBus; later calls reuse
        // rootView and just post the request again, with the extra false argument.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_recommendation, null);
            EventBus.getDefault().register(this);
            // For a logged-out user no request is sent, and the fields stay empty until a
            // LoginSuccessBean event triggers the fetch.
            if (Utils.isLogin(getActivity(), false)) {
                MyRecommendBean bean = new MyRecommendBean();
                HttpUtil.postHttp(getActivity(), INIT, bean, this);
            }
        } else {
            if (Utils.isLogin(getActivity(), false)) {
                MyRecommendBean bean = new MyRecommendBean();
                HttpUtil.postHttp(getActivity(), INIT, bean, this, false);
            }
        }

        // A reused rootView may still be attached to the container of an earlier view; returning
        // it without detaching would make the framework add a view that already has a parent,
        // which throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // initView only wires the share button; every other view is bound in onViewCreated.
        initView(rootView);
        return rootView;

    }


    /**
     * Delivered by EventBus on login events; only a successful login sends a new INIT request,
     * whose reply fills the views through onSuccess.
     */
    @Subscribe
    public void onEvent(LoginSuccessBean event) {
        if (event.isLogin()) {
            MyRecommendBean bean = new MyRecommendBean();
            HttpUtil.postHttp(getActivity(), INIT, bean, this);
        }
    }

    private ImageButton leftBtn;
    private TextView rightImg;
    private TextView centerTitle;
    private ImageView rightImgPic;

    /**
     * Runs after every onCreateView, so all lookups and listeners are redone on each view
     * creation, including for a reused rootView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftBtn = (ImageButton) view.findViewById(R.id.leftBtn);
        rightImg = (TextView) view.findViewById(R.id.rightImg);
        rightImgPic = (ImageView) view.findViewById(R.id.rightImgPic);
        centerTitle = (TextView) view.findViewById(R.id.centerTitle);
        centerTitle.setText("我的推荐");
        centerTitle.setTextColor(Color.parseColor("#e27001"));

        imgEwm = (ImageView) view.findViewById(R.id.imgEwm);
        txtUrl = (TextView) view.findViewById(R.id.txtUrl);
        // Long press copies the shown referral link to the clipboard; returning true consumes the
        // event so no click is fired after it.
        txtUrl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Utils.clipboardString(getActivity(), txtUrl.getText().toString());
                return true;
            }
        });
        txtPeopleCount = (TextView) view.findViewById(R.id.txtPeopleCount);
        txtThisMonth = (TextView) view.findViewById(R.id.txtThisMonth);
        txtThisWeek = (TextView) view.findViewById(R.id.txtThisWeek);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        nologin = (RelativeLayout) view.findViewById(R.id.nologin);
        btnLogin = (Button) view.findViewById(R.id.btnLogin);

        //登录按钮的处理
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Login state picks which panel shows: the data scroll view or the login prompt; onResume
        // repeats the check so the panel switches after returning from LoginActivity.
        if (Utils.isLogin(getActivity(), false)) {
            scrollView.setVisibility(View.VISIBLE);
            nologin.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
        }


        // Each count line opens ListViewActivity with a different EXTRA_KEY_TYPE value (all,
        // month, today), so one list screen serves all three counts.
        txtPeopleCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_TJ_ALL);
                Utils.intentChecker(getActivity(), ListViewActivity.class, i);
            }
        });


        txtThisMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_TJ_MONTH);
                Utils.intentChecker(getActivity(), ListViewActivity.class, i);
            }
        });


        txtThisWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_TJ_TODAY);
                Utils.intentChecker(getActivity(), ListViewActivity.class, i);
            }
        });


        // The title bar uses the picture button rather than the text button, and it opens the
        // popup menu.
        rightImgPic.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);

        rightImgPic.setImageResource(R.drawable.more);
        rightImgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出菜单
                View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_menu, null, true);
                // The background is made transparent twice: first the view colour, then alpha 0 on
                // the drawable that colour produces.
                menuView.setBackgroundColor(Color.TRANSPARENT);//透明背景
                menuView.getBackground().setAlpha(0);

                View btn_kfdh = menuView.findViewById(R.id.btn_kfdh);
                btn_kfdh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call; NEW_TASK is set on the intent.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                View btn_zxkf = menuView.findViewById(R.id.btn_zxkf);
                btn_zxkf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no installed app handles the chat URI, startActivity throws
                        // ActivityNotFoundException, which is caught here to show the install
                        // hint.
                        try {
                            String kefuNumber = "10000000";
                            //QQ类型 手机私聊界面
                            Uri content_url = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + kefuNumber);
                            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "请先安装QQ后再使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                View btn_yjfk = menuView.findViewById(R.id.btn_yjfk);
                btn_yjfk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.intentChecker(getActivity(), YjfkActivity.class);
                    }
                });

                //1.构造一个PopupWindow，参数依次是加载的View，宽高
                PopupWindow pw = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A non-null background plus outside-touchable lets a touch outside the popup
                // dismiss it; the constructor's true argument makes the popup focusable.
                pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
                pw.setOutsideTouchable(true);//点击外部关闭。
                pw.setAnimationStyle(android.R.style.Animation_Dialog);


                //2.设置window的显示位置。此时以button的左下角为原点，显示popwindow。后面是x、y的偏移量
                float xoffInDip = 0 - 60;

                // The -60 dp offset is converted to pixels by Utils.Dp2Px, so the menu, dropped
                // below the button's bottom-left corner, is shifted 60 dp to the left whatever the
                // screen density.
                int xoffInPixels = Utils.Dp2Px(getActivity(), xoffInDip);
                KLog.d(xoffInPixels);
                pw.showAsDropDown(rightImgPic, xoffInPixels, 0);
                pw.update();
            }
        });

        // The QR image shares this fragment's onClick with the share button, and the two are told
        // apart by view id.
        imgEwm.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isLogin(getActivity(), false)) {
            scrollView.setVisibility(View.VISIBLE);
            nologin.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered once per fragment in onCreateView, so it is released with the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(int type, String result) {
        // Only INIT replies are handled; any other code falls through the switch untouched.
        switch (type) {
            case INIT:
                // The parsed reply is kept in the field for later clicks; its response object
                // supplies the QR image URL, the link and the three counts.
                myRecommendRsBean = new Gson().fromJson(result, MyRecommendRsBean.class);
                Utils.loadPic(myRecommendRsBean.getResponse().getQrcode(), imgEwm);

                txtUrl.setText(myRecommendRsBean.getResponse().getLink());
                // The total count is formatted into the middle of its sentence, while the month
                // and today counts are appended to the end of their labels.
                txtPeopleCount.setText(String.format("推荐注册总人数为%s人", myRecommendRsBean.getResponse().getAllnum()));
                txtThisMonth.setText("本月推荐注册人数为" + myRecommendRsBean.getResponse().getMonthnum());
                txtThisWeek.setText("今日推荐注册人数为" + myRecommendRsBean.getResponse().getTodaynum());
                break;
        }
    }

    private void initView(View rootView) {
        btn_fenxiang = (RelativeLayout) rootView.findViewById(R.id.btn_fenxiang);

        btn_fenxiang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgEwm:
                try {
                    // The thumbnail's screen position and size are passed along so the detail
                    // screen receives where and how large the QR image currently appears.
                    Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                    intent.putExtra("images", myRecommendRsBean.getResponse().getQrcode());
                    KLog.d(myRecommendRsBean.getResponse().getQrcode());
                    // getLocationOnScreen fills x at index 0 and y at index 1.
                    int[] location = new int[2];
                    imgEwm.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);

                    intent.putExtra("width", imgEwm.getWidth());
                    intent.putExtra("height", imgEwm.getHeight());
                    startActivity(intent);
                    // Passing 0, 0 turns off the default activity transition animation.
                    getActivity().overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_fenxiang:
                try {
                    String url;
                    // Until the reply arrives the link text is empty, so a fixed site address is
                    // shared instead.
                    if (TextUtils.isEmpty(txtUrl.getText().toString())) {
                        url = "http://www.lanjing.example";
                    } else {
                        url = txtUrl.getText().toString();
                    }
                    String qrcode = myRecommendRsBean.getResponse().getQrcode();
                    String title = "蓝鲸养车欢迎你";
                    String text = "蓝鲸养车是一款为用户提供汽车服务的app，欢迎您的加入www.lanjing.example";
                    // The share SDK is initialised on every tap, right before the OnekeyShare
                    // dialog is built.
                    ShareSDK.initSDK(getActivity());
                    OnekeyShare oks = new OnekeyShare();
                    // title标题
                    oks.setTitle(title);
                    // titleUrl是标题的网络链接
                    oks.setTitleUrl(url);
                    // text是分享文本
                    oks.setText(text);
                    // 分享网络图片（二维码）
                    oks.setImageUrl(qrcode);
                    // url是分享链接
                    oks.setUrl(url);
                    // site是分享此内容的网站名称
                    oks.setSite(getString(R.string.app_name));
                    // siteUrl是分享此内容的网站地址
                    oks.setSiteUrl(url);

                    // 启动分享GUI
                    oks.show(getActivity());
                } catch (Exception e) {
                    // Any failure while building or showing the share, such as no reply parsed
                    // yet, ends in this retry toast.
                    Toast.makeText(getActivity(), "请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


}
