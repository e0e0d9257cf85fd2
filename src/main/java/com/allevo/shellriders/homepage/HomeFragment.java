/*
 * Builds the home screen: a title bar with a popup menu, a banner carousel with indicator dots and
 * a sliding cover, shortcut tiles, an article list and a scrolling message marquee. Every network
 * reply arrives in onSuccess, which tells banner, article, message and car replies apart by the
 * request code passed to HttpUtil. onCreateView inflates the layout and asks for banners only
 * once, onViewCreated binds the views and creates the list and adapter, and onResume fetches
 * articles and, when logged in, messages on every return to the screen. The banner reply builds
 * the dots, sets the pager adapter and starts auto-scroll. The message reply builds messageText,
 * which the article reply also writes into the marquee.
 */
package com.allevo.shellriders.homepage;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.adapter.ShowHomeArticalAdapter;
import com.allevo.shellriders.homepage.bean.requestbean.BannerListBean;
import com.allevo.shellriders.homepage.bean.responsebean.BannerListRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.ShowHomeArticleBean;
import com.allevo.shellriders.homepage.bean.simplebean.LoginSuccessBean;
import com.allevo.shellriders.persionalcenter.MyCarActivity;
import com.allevo.shellriders.persionalcenter.PersonalActivity;
import com.allevo.shellriders.persionalcenter.WdxxActivity;
import com.allevo.shellriders.persionalcenter.bean.requestbean.MyMessageBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyCarBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyMessageRsBean;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.pub_activity.WenzhangListActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.ForGetHeightListview;
import com.allevo.shellriders.zxing.activity.CaptureActivity;
import com.google.gson.Gson;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 首页的碎片
 */
public class HomeFragment extends Fragment implements HttpUtil.HttpCallBack, View.OnClickListener {

    /**
     * Cover image moved over the indicator dots by a translationX animation in onPageSelected. Its
     * width plus the dot right margin is the step between two dots.
     */
    private ImageView mImgCover;
    /**
     * Last selected pager position. onPageSelected compares it with the new position to decide
     * which side the cover animation starts from.
     */
    private int mLastPos = 0;
    /**
     * Template indicator dot. Its right margin is copied onto every generated dot and is also used
     * in the cover's step width.
     */
    private ImageView mImageView;
    /**
     * Receives one generated dot per banner in the banner reply.
     */
    private LinearLayout pointLayout;
    private ViewPager pagerBanner;

    /**
     * Kept across view recreation, so the layout is inflated and banners are requested only once
     * per fragment instance.
     */
    private View rootView;
    private ImageButton ib_home_icon;  //  主页的头像
    private ImageView ivBaseMore;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvTitle3;
    private TextView tvDet1;
    private TextView tvDet2;
    private TextView tvDet3;
    private ScrollView mScrollView;
    private TextView tvXiaoXi;
    private LinearLayout llMessageInfo;
    private ForGetHeightListview showListView;
    private ShowHomeArticalAdapter adapter;
    /**
     * The same list instance is given to the adapter and read by the item click listener. The
     * article reply clears and refills it in place, so the list must not be swapped for a new one
     * without also making a new adapter.
     */
    ArrayList<ShowHomeArticleBean> list;
    /**
     * Request codes passed to HttpUtil and switched on in onSuccess. The car check uses the
     * literal 41, so any new code must not equal 41.
     */
    private static final int INIT_BANNER = 0x01;
    private static final int INIT_HOME_ARTICLE = 0x02;
    private static final int INIT_MY_MESSAGE = 0x03;
    private static final int DO_LOGIN = 0x04;
    String id_01 = "";
    String id_02 = "";
    String id_03 = "";
    String link_01 = "";
    String link_02 = "";
    String link_03 = "";
    /**
     * Built by the message reply and written to the marquee by both the message and article
     * replies. It starts empty, so an article reply that comes before any message reply leaves the
     * marquee blank.
     */
    String messageText = "";
    private LinearLayout llArtical01;
    private LinearLayout llArtical02;
    private LinearLayout llArtical03;

    /**
     * Returns the cached rootView when it exists. It first detaches the view from any earlier
     * parent, because a view can have only one parent and adding a still-attached view throws.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first inflation sends the banner request, so dots and the pager adapter are
        // built once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
            initHttp();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化网络请求
     */
    private void initHttp() {
        // Posts an empty BannerListBean. The reply is handled by the INIT_BANNER case of
        // onSuccess.
        BannerListBean bannerListBean = new BannerListBean();
        HttpUtil.postHttp(getActivity(), INIT_BANNER, bannerListBean, this);
    }

    /**
     * Runs each time the view is created, even on the reused rootView. It looks the views up
     * again, replaces the list and adapter, and wires the menu through init.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ib_home_icon = (ImageButton) view.findViewById(R.id.base_title_icon);
        ib_home_icon.setVisibility(View.VISIBLE);
        TextView tvBaseTitleLocation = (TextView) view.findViewById(R.id.tv_base_title_location);
        tvBaseTitleLocation.setVisibility(View.VISIBLE);
        tvBaseTitleLocation.setText(MyAccountManagerUtil.getCity());       //定位
        ImageView ivBaseLogo = (ImageView) view.findViewById(R.id.base_title_logo);
        ivBaseLogo.setVisibility(View.VISIBLE);
        // The same base_title_more view is looked up twice. ivBaseMore is the reference init uses
        // for the popup menu.
        ImageView ivBaseTitleMore = (ImageView) view.findViewById(R.id.base_title_more);
        ivBaseTitleMore.setVisibility(View.VISIBLE);
        ivBaseMore = (ImageView) view.findViewById(R.id.base_title_more);
        ivBaseMore.setVisibility(View.VISIBLE);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_base_bg);
        mImageView = (ImageView) view.findViewById(R.id.img_indicator01);
        pointLayout = (LinearLayout) view.findViewById(R.id.pointLayout);
        pagerBanner = (ViewPager) view.findViewById(R.id.pagerBanner);
        mImgCover = (ImageView) view.findViewById(R.id.img_cover);
        showListView = (ForGetHeightListview) view.findViewById(R.id.showListView);

        // The list starts empty here and is filled by the article reply that onResume requests.
        list = new ArrayList<>();
        adapter = new ShowHomeArticalAdapter(getActivity(), list);
        showListView.setAdapter(adapter);

        showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into list, which the adapter shows in the same order.
                ShowHomeArticleBean bean = list.get(position);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The article URL is the base, the id and the phone number, joined in that order.
                intent.putExtra("url", UrlConfig.WEN_ZHANG_WEB_URL + bean.getId() + "&memberName=" + MyAccountManagerUtil.getPhoneNumber());
                intent.putExtra("title", "车头条");
                intent.putExtra("thumbs", bean.getThumbs());
                intent.putExtra("id", bean.getId());
                intent.putExtra("share_url", bean.getShare_url());
                intent.putExtra("username", MyAccountManagerUtil.getPhoneNumber());
                startActivity(intent);
            }
        });

        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        tvXiaoXi = (TextView) view.findViewById(R.id.txtXiaoxi);
        llMessageInfo = (LinearLayout) view.findViewById(R.id.llMessageInfo);
        view.findViewById(R.id.ll_home_washcar).setOnClickListener(this);  // 洗车
        view.findViewById(R.id.ll_home_quary).setOnClickListener(this);  // 违章查询
        view.findViewById(R.id.ll_home_loan).setOnClickListener(this);  // 汽车金融
        view.findViewById(R.id.ll_home_insurance).setOnClickListener(this);  // 汽车保险
        view.findViewById(R.id.rb_home_friends).setOnClickListener(this); // 车友会
        view.findViewById(R.id.rb_home_shop).setOnClickListener(this);    // 购车商城
        view.findViewById(R.id.rb_home_news).setOnClickListener(this);    // 车头条
        view.findViewById(R.id.rb_home_video).setOnClickListener(this);   // 视频
        view.findViewById(R.id.ll_home_carlogo).setOnClickListener(this);
        view.findViewById(R.id.ll_artical01).setOnClickListener(this);
        view.findViewById(R.id.ll_artical02).setOnClickListener(this);
        view.findViewById(R.id.ll_artical03).setOnClickListener(this);
        iv1 = (ImageView) view.findViewById(R.id.imgIcon1);
        iv2 = (ImageView) view.findViewById(R.id.imgIcon2);
        iv3 = (ImageView) view.findViewById(R.id.imgIcon3);
        tvTitle1 = (TextView) view.findViewById(R.id.txtTitle1);
        tvTitle2 = (TextView) view.findViewById(R.id.txtTitle2);
        tvTitle3 = (TextView) view.findViewById(R.id.txtTitle3);
        tvDet1 = (TextView) view.findViewById(R.id.txtDes1);
        tvDet2 = (TextView) view.findViewById(R.id.txtDes2);
        tvDet3 = (TextView) view.findViewById(R.id.txtDes3);

        // Must come after ivBaseMore is assigned, because init sets a listener on it.
        init();
    }

    /**
     * Refreshes login-dependent parts every time the screen comes back. The avatar reflects the
     * current login state, articles are fetched again, and the message bar is either requested or
     * hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        //跑马灯
        tvXiaoXi.requestFocus();
        if (MyAccountManagerUtil.getLoginState()) {  //在登录状态
            // 修改头像
            try {
                Utils.loadPic_Cir_ctr(MyAccountManagerUtil.getIcon(), ib_home_icon);
            } catch (Exception e) {
                ib_home_icon.setImageResource(R.drawable.pc_icon_picwei);
            }
        } else {
            ib_home_icon.setImageResource(R.drawable.headimg);
        }
        // 主页头像点击事件
        ib_home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.intentChecker(getContext(), PersonalActivity.class);
            }
        });
        //文章列表
        RequestParams r = new RequestParams(UrlConfig.SHOU_YE_WEN_ZHANG_LIE_BIAO);
        // Articles are fetched on every resume. The reply clears the list before adding rows, so
        // repeated fetches do not duplicate entries.
        HttpUtil.postBkHttp(getActivity(), INIT_HOME_ARTICLE, r, this);


        // When logged out, the message bar is hidden and no request is made. When logged in, it
        // stays as it was until the message reply sets it visible.
        if (MyAccountManagerUtil.getLoginState()) {
            MyMessageBean myMessageBean = new MyMessageBean("1");
            HttpUtil.getHttp(getActivity(), INIT_MY_MESSAGE, myMessageBean, this);
        } else {
            llMessageInfo.setVisibility(View.GONE);
        }


    }

    /**
     * Each tap on the more button inflates a new menu view and a new PopupWindow, so no menu state
     * is kept between openings.
     */
    private void init() {
        ivBaseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建一个PopuWindow对象
                final View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_menu, null, true);

                View btn_kfdh = menuView.findViewById(R.id.btn_kfdh);
                btn_kfdh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only fills in the dialer and does not place the call.
                        // NEW_TASK lets it start as a separate task.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + "400-000-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                View btn_zxkf = menuView.findViewById(R.id.btn_zxkf);
                btn_zxkf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no installed app handles this link scheme, startActivity throws. The
                        // catch then shows a toast telling the user to install the app.
                        try {
                            String kefuNumber = "1234567890";
                            Uri content_url = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + kefuNumber);
                            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "请先安装QQ后再使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The btn_yjfk view is reused as the scan entry: its text is replaced, and the
                // scanner opens only when Utils.isLogin is true; otherwise a not-logged-in toast
                // appears.
                TextView btn_smzf = (TextView) menuView.findViewById(R.id.btn_yjfk);
                btn_smzf.setText(R.string.home_menu_smzf);
                btn_smzf.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Utils.isLogin(getActivity())) {
                            Intent intent = new Intent(getContext(), CaptureActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(getActivity(), getString(R.string.weidenglu));
                        }
                    }
                });
                // focusable is true, and together with the background drawable and
                // outside-touchable setting, a tap outside the popup dismisses it.
                final PopupWindow pw = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // 设置成透明
                pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pw.setOutsideTouchable(true);
                pw.setAnimationStyle(android.R.style.Animation_Dialog);

                // These offsets are dp. Dp2Px converts them to pixels, and the negative x value
                // shifts the menu to the left of the button.
                float xoffInDip = -80;//菜单弹出后处于菜单按钮左方的偏移量，可以自己改改试下看
                float yoffInDip = 13;//菜单弹出后处于菜单按钮下方的偏移量，同样可以改改试试
                int xoffInPixels = Utils.Dp2Px(getActivity(), xoffInDip);
                int yoffInPixels = Utils.Dp2Px(getActivity(), yoffInDip);
                KLog.d(xoffInPixels);
                pw.showAsDropDown(ivBaseMore, xoffInPixels, yoffInPixels);
                pw.update();
            }
        });
    }

    /**
     * Dispatches on the request code. INIT_BANNER comes from initHttp, INIT_HOME_ARTICLE from
     * onResume, INIT_MY_MESSAGE from onResume and onEvent, and 41 from the violation-query tile.
     */
    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case INIT_BANNER:
                final BannerListRsBean bannerListRsBean = new Gson().fromJson(result, BannerListRsBean.class);
                // One dot per banner, each with weight 1 and centred vertically. Each dot gets the
                // template dot's right margin, so dot spacing matches the step used by
                // onPageSelected.
                for (int i = 0; i < bannerListRsBean.getResponse().size(); i++) { // 集合的长度
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setImageResource(R.drawable.switch_tab);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                    layoutParams.rightMargin = layoutParams1.rightMargin;
                    imageView.setLayoutParams(layoutParams);
                    pointLayout.addView(imageView);
                }
                // The adapter reports Integer.MAX_VALUE pages when banners exist, so the pager can
                // keep moving forward from page 0.
                pagerBanner.setAdapter(new BannerPagerAdapter(bannerListRsBean));   // 首页轮播
                pagerBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(final int position) {
                        int width = mImgCover.getWidth();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                        int rightMargin = layoutParams.rightMargin;
                        final int size = bannerListRsBean.getResponse().size();
                        // Worked example with a cover width of 20, a margin of 10 and 3 banners:
                        // selecting position 4 gives endPos 30 × 1 = 30. Coming forward from 3
                        // gives startPos 30 × 0 = 0, and coming back from 5 gives 30 × 2 = 60, so
                        // the cover slides into dot 1 from the matching side.
                        int endPos = (width + rightMargin) * (position % size);
                        int startPos;
                        if (mLastPos < position) {
                            startPos = (width + rightMargin) * (position % size - 1);
                        } else {
                            startPos = (width + rightMargin) * (position % size + 1);
                        }
                        ObjectAnimator.ofFloat(mImgCover, "translationX", startPos, endPos).setDuration(300).start();
                        // Saved after the positions are worked out, so the next selection compares
                        // against this one.
                        mLastPos = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // isDragging is true only while a finger drags the pager. The auto-scroll
                        // runnable skips its advance during that time, and settling or idle clears
                        // the flag.
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE://当前没有滑动
                                isDragging = false;
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING://拖动中
                                isDragging = true;
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING://拖动结束
                                isDragging = false;
                                break;
                        }
                    }
                });
                // Starts the three-second advance cycle once the adapter is in place.
                autoScroll();
                break;
            case INIT_HOME_ARTICLE:
                // Reads the articles only when result is "success" and data.total_items, parsed as
                // a number, is above zero. Otherwise the list and adapter stay as they were.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("result").equals("success")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    Log.d("文章数据",data.toString());
                    if (Double.valueOf(data.optString("total_items")) > 0) {
                        JSONArray array = data.optJSONArray("items");
                        list.clear();               //list 是 ShowHomeArticalAdapter的
                        for (int i = 0; i < array.length(); i++) {
                            ShowHomeArticleBean bean = new ShowHomeArticleBean();  //ShowHomeArticleBean-----文章列表实体类
                            // Each field is read with optString, so a missing key becomes an empty
                            // string rather than an exception.
                            bean.setId(array.getJSONObject(i).optString("id"));
                            bean.setThumbs(array.getJSONObject(i).optString("thumbs"));
                            bean.setTitle(array.getJSONObject(i).optString("title"));
                            bean.setSummary(array.getJSONObject(i).optString("summary"));
                            bean.setShare_url(array.getJSONObject(i).optString("share_url"));
                            list.add(bean);    // 给list添加数据
                        }
                        // Redraws the list from the refilled rows. The item click listener reads
                        // the same list by position.
                        adapter.notifyDataSetChanged();   // 当数据集的数据集更改时，调用这个方法，通知listview显示新的数据集
                    }
                }
                // The article response rewrites the marquee with messageText and asks for focus
                // again. The marquee only scrolls while the TextView holds focus.
                tvXiaoXi.setText(messageText);
                tvXiaoXi.requestFocus();
                break;
            case INIT_MY_MESSAGE:
                MyMessageRsBean myMessageRsBean = new Gson().fromJson(result, MyMessageRsBean.class);
                // Only flag 200 shows the bar and rebuilds the text. Any other flag leaves the
                // bar's visibility and the old text as they were.
                if (myMessageRsBean.getFlag() == 200) {
                    llMessageInfo.setVisibility(View.VISIBLE);
                    // Reset before joining, so a second reply does not append to the first. For
                    // example, titles A and B with contents x and y give "A x\t\t\tB y\t\t\t".
                    messageText = "";
                    for (int i = 0; i < myMessageRsBean.getResponse().size(); i++) {
                        MyMessageRsBean.ResponseBean responseBean = myMessageRsBean.getResponse().get(i);
                        // Each successful message response rebuilds messageText from its titles and
                        // contents, separated by tabs.
                        messageText = messageText + responseBean.getTitle() + " " + responseBean.getContent() + "\t\t\t";
                    }
                    tvXiaoXi.setText(messageText);
                    tvXiaoXi.requestFocus();
                    // Tapping the marquee opens the message screen through Utils.intentChecker.
                    tvXiaoXi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.intentChecker(getActivity(), WdxxActivity.class);

                        }
                    });
                }
                break;
            // Reply to the violation-query tile's car request. Flag "401" opens login, "200" opens
            // MyCarActivity through intentChecker, and any other flag opens WzcxActivity.
            case 41:
                MyCarBean bean = new Gson().fromJson(result, MyCarBean.class);
                if (bean.getFlag().equals("401")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else if (bean.getFlag().equals("200")) {
                    Utils.intentChecker(getActivity(), MyCarActivity.class, new Intent());
                } else {
                    Utils.intentChecker(getActivity(), WzcxActivity.class);
                }
                break;
        }

    }

    /**
     * Shared by the page-change listener and the auto-scroll runnable, both of which run on the
     * main thread.
     */
    private boolean isDragging;

    /**
     * Routes taps on the shortcut tiles. Some start their screen directly and others go through
     * Utils.intentChecker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends an in-process broadcast with action "home_to_second" and extra transform "2"
            // rather than starting a screen.
            case R.id.ll_home_carlogo:   // 轮播图下 切换到二手车
                Intent i = new Intent();
                i.setAction("home_to_second");
                i.putExtra("transform", "2");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                break;
            case R.id.ll_home_washcar:    //洗车
                Intent intent = new Intent(getActivity(), CarWashTActivity.class);
                startActivity(intent);
                break;
            // Does not open a screen itself. It fetches the user's cars with request code 41, and
            // onSuccess then picks the screen from the returned flag.
            case R.id.ll_home_quary:   //违章查询
                RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("myCar"));
                HttpUtil.getHttp(getActivity(), 41, r, this);
                break;
            case R.id.ll_home_loan:    // 汽车金融
                Utils.intentChecker(getActivity(), QcdkActivity.class);
                break;
            case R.id.ll_home_insurance:   // 汽车保险
                Utils.intentChecker(getActivity(), InsuranceAgentActivity.class);
                break;
            // The type extra travels in an Intent handed to intentChecker, whereas the news tile
            // below starts WenzhangListActivity directly with type and GROUP extras.
            case R.id.rb_home_friends:
                Intent intent1 = new Intent();
                intent1.putExtra("type", "车友会");
                Utils.intentChecker(getActivity(), WenzhangListActivity.class, intent1);
                break;
            case R.id.rb_home_shop:
                startActivity(new Intent(getActivity(), CarShopActivity.class));
                break;
            case R.id.rb_home_news:
                Intent intent2 = new Intent(getActivity(), WenzhangListActivity.class);
                intent2.putExtra("type", "文章列表");
                intent2.putExtra("GROUP", "1");
                startActivity(intent2);
                break;
            case R.id.rb_home_video:
                Intent intent3 = new Intent(getActivity(), CarVideoActivity.class);
                startActivity(intent3);
                break;

        }

    }

    /**
     * Posts a runnable that reposts itself every 3000 ms. On each run it moves the pager one page
     * forward unless the user is dragging. Because getCount is Integer.MAX_VALUE, the forward
     * steps wrap through the banners by modulo in the adapter.
     */
    private void autoScroll() {
        pagerBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDragging) {
                    pagerBanner.setCurrentItem(pagerBanner.getCurrentItem() + 1);
                }
                pagerBanner.postDelayed(this, 3000);
            }
        }, 3000);
    }

    /**
     * Event-bus handler for login changes. A login requests the message list with the same request
     * as onResume, and a logout hides the message bar.
     */
    @Subscribe
    public void onEvent(LoginSuccessBean event) {
        if (event.isLogin()) {
            MyMessageBean myMessageBean = new MyMessageBean("1");
            HttpUtil.getHttp(getActivity(), INIT_MY_MESSAGE, myMessageBean, this);
        } else {
            llMessageInfo.setVisibility(View.GONE);

        }
    }

    /**
     * Pages over the banner list from the reply. Each page is a new ImageView whose picture and
     * click target both come from the banner at position % size.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private List<BannerListRsBean.ResponseBean> bean;
        /**
         * Shared by every page: a placeholder image shows while loading and on failure, GIFs are
         * not ignored, and images are stretched with FIT_XY.
         */
        ImageOptions imageOptions = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.yjzt_banner)
                .setFailureDrawableId(R.drawable.yjzt_banner).setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();

        /**
         * Keeps the reply's banner list, which getCount checks for emptiness and instantiateItem
         * indexes by modulo.
         */
        public BannerPagerAdapter(BannerListRsBean bean) {
            this.bean = bean.getResponse();
        }

        /**
         * Adds the new ImageView to the container and returns it as the page key, which
         * isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getActivity());
            container.addView(imageView);
            // Only called when the response holds at least one banner (see getCount), because the
            // modulo divides by its size. The same index is used again in the click listener
            // below, so the picture and the link always belong to the same banner.
            x.image().bind(imageView, bean.get(position % bean.size()).getPicture(), imageOptions);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", bean.get(position % bean.size()).getLink());
                    intent.putExtra("title", "资讯");
                    startActivity(intent);
                }
            });

            return imageView;
        }

        /**
         * Removes the page view when the pager drops it, so only the pages near the current one
         * stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((View) object));
        }

        @Override
        public int getCount() {
            // The pager reports Integer.MAX_VALUE pages so that auto-scroll can keep moving
            // forward, or none when there is no banner. Each position is mapped back to a real
            // banner with position % size, so with 3 banners, page 7 shows banner 1.
            return bean.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        /**
         * instantiateItem returns the view itself, so the view and the key object must be the same
         * instance.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
