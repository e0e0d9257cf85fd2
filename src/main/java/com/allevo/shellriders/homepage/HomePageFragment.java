/*
 * Builds the app's home screen: a title bar with an avatar and a drop-down contact menu, an
 * endless auto-scrolling banner with indicator dots, two grids of shortcut icons, a list of
 * articles and a ticker of user messages. The first onCreateView inflates the layout, registers on
 * EventBus and fires the banner and article requests. Later calls reuse that cached view.
 * onViewCreated binds the views and init wires the static widgets. Every HTTP answer comes back
 * through onSuccess, keyed by the request code passed in. A login event starts the message
 * request, which is retried once per login if it fails.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.adapter.LayoutGriditemAdapter;
import com.allevo.shellriders.homepage.adapter.ShowListAdapter;
import com.allevo.shellriders.homepage.bean.requestbean.BannerListBean;
import com.allevo.shellriders.homepage.bean.requestbean.ShowListBean;
import com.allevo.shellriders.homepage.bean.responsebean.BannerListRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.ShowListRsBean;
import com.allevo.shellriders.homepage.bean.simplebean.EventBean;
import com.allevo.shellriders.homepage.bean.simplebean.FunctionBean;
import com.allevo.shellriders.homepage.bean.simplebean.LoginSuccessBean;
import com.allevo.shellriders.persionalcenter.MyCarDetailInfoActivity;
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
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.MyGridView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Fragment of Home Page
 * Fragment for cache
 */
public class HomePageFragment extends Fragment implements HttpUtil.HttpCallBack, AdapterView.OnItemClickListener {

    /**
     * Inflated once per fragment instance and returned again on later onCreateView calls, so views
     * and loaded data survive the fragment's view being recreated.
     */
    private View rootView;
    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView  rightImg;
    private TextView  centerTitle;
    private ScrollView scrollView;
    private ViewPager  pagerBanner;
    private LinearLayout llMessageInfo;

    private TextView textView;
    private TextView txtXiaoxi;
    private MyGridView grid8btn;
    private MyGridView grid3Btn;
    private LinearLayout pointLayout;
    private ListView showListView;
    private ShowListAdapter adapter;
    private ImageView mImgCover;
    private ImageView mImageView;

    private ImageView rightImgPic;

    /**
     * Parallel to icoTitle: entry i of each array makes grid item i, and onItemClick relies on
     * this order, so reordering one array means reordering the other and the switch cases.
     */
    private final int[] icoRes = {R.drawable.icon_gps, R.drawable.icon_queries, R.drawable.icon_loan,
            R.drawable.icon_butler_normal, R.drawable.icon_evaluate, R.drawable.icon_deals,
            R.drawable.icon_compute, R.drawable.icon_cheyou};
    private final String[] icoTitle = {"洗车导航", "违章查询", "汽车贷款", "车友管家", "爱车估价",
            "商家优惠", "车险代办", "车友会"};
    /**
     * Parallel to resGridView2 for the three-item article grid; the loop in init runs over this
     * array's length and indexes the other with the same i.
     */
    private final String[] strGridView2 = {"车头条", "车友分享", "车问答"};
    private final int[] resGridView2 = {R.drawable.head_lines, R.drawable.share, R.drawable.faq};

    /**
     * Request codes handed to HttpUtil and passed back as the type argument of onSuccess to choose
     * the handler; the car query uses the literal 41 instead.
     */
    private static final int INIT_BANNER = 1;
    private static final int INIT_HOME_ARTICLE = 2;
    private static final int INIT_MY_MESSAGE = 3;
    private static final int DO_LOGIN = 4;
    /**
     * Set after the one allowed retry of a failed message request, and cleared again by every
     * successful login event.
     */
    private boolean messageRetried;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps inflation, EventBus registration and the first network requests to
        // a single run per fragment instance; later calls skip straight to returning the cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homepage, null);
            EventBus.getDefault().register(this);
            initHttp();
        }
        // A view can have only one parent, so the cached view is detached from the container it
        // was last added to before the framework adds it again.
        ViewGroup parent = ((ViewGroup) rootView.getParent());
        if (null != parent) {
            KLog.d();
            parent.removeView(rootView);
        }
        return rootView;
    }
    /**
     * Reacts to login changes posted on EventBus: a login asks for page 1 of the user's messages
     * and resets the retry flag, while a logout hides the message strip.
     */
    @Subscribe()
    public void onEvent(LoginSuccessBean event) {
        if (event.isLogin()) {
            messageRetried = false;
            MyMessageBean myMessageBean = new MyMessageBean("1");
            HttpUtil.getHttp(getActivity(), INIT_MY_MESSAGE, myMessageBean, this);
        } else {
            llMessageInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made with the first view, so a dead fragment gets no events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs after every onCreateView, including the ones that return the cached view, so the fields
     * are looked up again in that same view and init wires the widgets again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftBtn = (ImageButton) view.findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.GONE);
        leftBtnImg = (ImageView) view.findViewById(R.id.leftBtnImg);
        leftBtnImg.setVisibility(View.VISIBLE);
        rightImg = (TextView) view.findViewById(R.id.rightImg);
        centerTitle = (TextView) view.findViewById(R.id.centerTitle);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        pagerBanner = (ViewPager) view.findViewById(R.id.pagerBanner);
        llMessageInfo = (LinearLayout) view.findViewById(R.id.llMessageInfo);
        textView = (TextView)view.findViewById(R.id.textView);
        txtXiaoxi = (TextView)view.findViewById(R.id.txtXiaoxi);
        grid8btn = (MyGridView) view.findViewById(R.id.grid8btn);
        grid3Btn = (MyGridView) view.findViewById(R.id.grid3Btn);
        pointLayout = (LinearLayout) view.findViewById(R.id.pointLayout);
        showListView = (ListView) view.findViewById(R.id.showListView);
        mImgCover = (ImageView)view.findViewById(R.id.img_cover);
        mImageView = (ImageView)view.findViewById(R.id.img_indicator01);
        rightImgPic = (ImageView) view.findViewById(R.id.rightImgPic);

        // Must follow the lookups above, since init uses leftBtn, rightImgPic, the grids and the
        // scroll view.
        init();
    }

    /**
     * Refreshes the avatar on each return to the screen, so a login or logout elsewhere shows up
     * without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Focus goes back to the message text each time the screen resumes.
        txtXiaoxi.requestFocus();
        if (MyAccountManagerUtil.getLoginState()) {
            // If loading the user's icon throws, a placeholder image is shown in its place.
            try {
                Utils.loadPic_Cir(MyAccountManagerUtil.getIcon(), leftBtnImg);
            } catch (Exception e) {
                leftBtnImg.setImageResource(R.drawable.pc_icon_picwei);
            }
        } else {
            leftBtnImg.setImageResource(R.drawable.headimg);
        }
        // The avatar click only posts an EventBean with code 3; whoever subscribes to that event
        // decides what happens.
        leftBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBean(3));
            }
        });
    }

    /**
     * Both requests go out at once and answer independently through onSuccess, with codes 1 and 2,
     * so the banner and the article list can fill in either order.
     */
    private void initHttp() {
        BannerListBean bannerListBean = new BannerListBean();
        HttpUtil.postHttp(getActivity(), INIT_BANNER, bannerListBean, this);
        ShowListBean showListBean = new ShowListBean();
        HttpUtil.postHttp(getActivity(), INIT_HOME_ARTICLE, showListBean, this);
    }

    /**
     * Sets up everything that needs no server data: the title bar, the contact menu and the two
     * icon grids. The article adapter is created here but attached to the list only when the
     * article answer succeeds.
     */
    private void init() {
        final String currentTitleType ="详情";
        adapter = new ShowListAdapter(getActivity(), currentTitleType);
        leftBtn.setImageResource(R.drawable.headimg);
        leftBtn.setVisibility(View.GONE);
        rightImgPic.setImageResource(R.drawable.more);
        rightImgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu view is inflated fresh on each tap, so each popup gets new buttons and
                // listeners.
                View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_menu, null, true);
                View btn_kfdh = menuView.findViewById(R.id.btn_kfdh);
                btn_kfdh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ "400-000-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                View btn_zxkf = menuView.findViewById(R.id.btn_zxkf);
                btn_zxkf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no app can handle the chat URI, startActivity throws and the user
                        // gets a toast asking them to install the chat app.
                        try {
                            String kefuNumber = "1000000000";

                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuNumber;
                            Uri content_url = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "请先安装QQ后再使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The last argument makes the popup focusable, so it takes touches and the back
                // key while it is shown.
                PopupWindow pw = new PopupWindow(
                        menuView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 点击popupwindow外让其消失
                pw.setOutsideTouchable(true);
                pw.setAnimationStyle(android.R.style.Animation_Dialog);
                // The offset is given in dp and turned into pixels, so the popup moves the same
                // visual distance left of the button on any screen density.
                float xoffInDip = -60;

                int xoffInPixels = Utils.Dp2Px(getActivity(), xoffInDip);
                KLog.d(xoffInPixels);
                // 设置PopupWindow显示的位置
                pw.showAsDropDown(rightImgPic, xoffInPixels, 0);
                //刷新状态
                pw.update();
            }
        });
        rightImg.setVisibility(View.GONE);

        rightImgPic.setVisibility(View.VISIBLE);
        centerTitle.setBackgroundResource(R.drawable.logo);

        // One FunctionBean per icon and title pair; the adapter's item positions are the array
        // indexes that onItemClick switches on.
        LayoutGriditemAdapter functionAdapter = new LayoutGriditemAdapter(getActivity());
        for (int i = 0; i < icoRes.length; i++) {
            FunctionBean functionBean = new FunctionBean();
            functionBean.setIcoResId(icoRes[i]);
            functionBean.setIcoTitle(icoTitle[i]);
            functionAdapter.addObject(functionBean);
        }
        grid8btn.setAdapter(functionAdapter);
        grid8btn.setOnItemClickListener(this);

        // Same item type as the first grid, with a text colour taken from the primaryText
        // resource.
        LayoutGriditemAdapter griditemAdapter2 = new LayoutGriditemAdapter(getActivity(),
                getResources().getColor(R.color.primaryText));
        for (int i = 0; i < strGridView2.length; i++) {
            FunctionBean functionBean = new FunctionBean();
            functionBean.setIcoResId(resGridView2[i]);
            functionBean.setIcoTitle(strGridView2[i]);
            griditemAdapter2.addObject(functionBean);
        }
        grid3Btn.setAdapter(griditemAdapter2);
        grid3Btn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WenzhangListActivity.class);
                intent.putExtra("type", "文章列表");
                KLog.d(position);
                // The group is the one-based item position as a string: the first item, position
                // 0, sends "1" and the third sends "3".
                intent.putExtra("GROUP", (position + 1) + "");
                startActivity(intent);
            }
        });
        // Moves the scroll view back to its top once the grids are filled.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Parses each JSON answer with Gson into the bean for its request code and updates the
     * matching part of the screen. Unknown codes are ignored.
     */
    @Override
    public void onSuccess(int type, String res) {
        switch (type) {
            case INIT_BANNER:
                // init Banner
                final BannerListRsBean bannerListRsBean =
                        new Gson().fromJson(res, BannerListRsBean.class);
                // Adds one indicator dot per banner to pointLayout, each with equal weight and the
                // same right margin as the template indicator, so the dots line up with the cover
                // image that slides over them.
                for (int x = 0; x < bannerListRsBean.getResponse().size(); x++) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setImageResource(R.drawable.switch_tab);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    LinearLayout.LayoutParams paParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                    params.rightMargin = paParams.rightMargin;
                    imageView.setLayoutParams(params);
                    pointLayout.addView(imageView);
                }
                // The adapter maps its endless positions onto the real banner list, and the
                // listener below moves the cover over the dot of the selected banner.
                pagerBanner.setAdapter(new BannerPagerAdapter(bannerListRsBean));
                pagerBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Each step of the cover is one dot width plus the margin. With a width of
                        // 20, a margin of 10 and 3 banners, selecting position 5 gives endPos 30 ×
                        // (5 % 3) = 60.
                        int coverWidth = mImgCover.getWidth();
                        LinearLayout.LayoutParams paParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                        int margin = paParams.rightMargin;
                        int count = bannerListRsBean.getResponse().size();
                        int endPos = (coverWidth + margin) * (position % count);
                        int startPos;
                        // The start is one step behind the end in the direction of travel. Going
                        // from 4 to 5, the cover slides from 30 to 60; going from 5 to 4, it
                        // slides from 60 to 30. Wrapping from 5 to 6 gives a start of -30 and an
                        // end of 0.
                        if (mLastPos < position) {
                            startPos = (coverWidth + margin) * (position % count - 1);
                        } else {
                            startPos = (coverWidth + margin) * (position % count + 1);
                        }
                        ObjectAnimator.ofFloat(mImgCover, "translationX", startPos, endPos).setDuration(300).start();
                        mLastPos = position;

                    }

                    // Only an active drag pauses auto-scroll. Settling and idle both clear the
                    // flag, so the timer can move the pager again as soon as the finger lifts.
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        switch (state) {
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                isDragging = true;
                                break;
                            case ViewPager.SCROLL_STATE_IDLE:
                                isDragging = false;
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                isDragging = false;
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Started only from the banner answer, so the pager starts moving once it has an
                // adapter.
                autoScroll();
                break;
            case INIT_HOME_ARTICLE:
                // init Home page list
                ShowListRsBean showListRsBean = new Gson().fromJson(res, ShowListRsBean.class);
                // The article answer's flag is compared as the string "200", and the list gets its
                // adapter only when that succeeds.
                if ("200".equals(showListRsBean.getFlag())) {
                    showListView.setAdapter(adapter);
                    adapter.setObjects(showListRsBean.getResponse());
                }
                break;
            case INIT_MY_MESSAGE:
                MyMessageRsBean myMessageRsBean = new Gson().fromJson(res, MyMessageRsBean.class);
                // Here the flag is compared as a number, unlike the article and car answers.
                if (myMessageRsBean.getFlag() == 200) {
                    llMessageInfo.setVisibility(View.VISIBLE);
                    String sMessage = "";
                    // Joins every message as its title, a space, its content and three tab
                    // characters into one string for the ticker text.
                    for (int i = 0; i < myMessageRsBean.getResponse().size(); i++) {
                        MyMessageRsBean.ResponseBean responseBean = myMessageRsBean.getResponse().get(i);
                        sMessage += responseBean.getTitle() + " " + responseBean.getContent() + "\t\t\t";
                    }
                    txtXiaoxi.setText(sMessage);

                    // Focus is requested again after the text changes, and tapping the strip opens
                    // the message activity through Utils.intentChecker.
                    txtXiaoxi.requestFocus();
                    txtXiaoxi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.intentChecker(getActivity(), WdxxActivity.class);
                        }
                    });
                } else if (MyAccountManagerUtil.getLoginState() && !messageRetried){
                    // A failed answer is asked for again once per login, not on every failure.
                    messageRetried = true;
                    MyMessageBean myMessageBean = new MyMessageBean("1");
                    HttpUtil.getHttp(getActivity(), INIT_MY_MESSAGE, myMessageBean, this);
                }
                break;
            // Answer to the car lookup sent by grid item 1 in onItemClick: a 401 flag opens login,
            // a 200 flag opens the first car's details, and any other flag opens the query screen
            // directly.
            case 41:
                // my car query result
                MyCarBean bean = new Gson().fromJson(res, MyCarBean.class);
                if (bean.getFlag().equals("401")) {
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(it);
                } else if (bean.getFlag().equals("200")){
                    Intent i = new Intent();
                    // The id of the first car in the response goes into the extra keyed "0".
                    i.putExtra("0", bean.getResponse().get(0).getId());
                    Utils.intentChecker(getActivity(), MyCarDetailInfoActivity.class, i);
                } else {
                    Utils.intentChecker(getActivity(),WzcxActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the eight-icon grid. Each case matches the icoRes/icoTitle entry at the same index;
     * some cases start activities directly and others go through Utils.intentChecker.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                Intent intent = new Intent(getActivity(), MapActivity.class);
                startActivity(intent);
                break;
            case 1:
                // Instead of navigating at once, this asks the server for the user's cars;
                // onSuccess picks the next screen when the answer comes back with type 41.
                RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("myCar"));
                HttpUtil.getHttp(getActivity(), 41, r, this);
                break;
            case 2:
                Utils.intentChecker(getActivity(), QcdkActivity.class);
                break;
            case 3:
                // Like the avatar click, this only posts an EventBean, here with code 1, for a
                // subscriber to act on.
                EventBus.getDefault().post(new EventBean(1));
                break;
            case 4:
                Intent intent41 = new Intent(getActivity(), WebViewActivity.class);
                intent41.putExtra("url", "http://carprice.58.com/");
                intent41.putExtra("title", "爱车估价");
                intent41.putExtra("TYPE", 1);
                startActivity(intent41);
                break;
            case 5:
                Intent intent5 = new Intent(getActivity(), SjyhActivity.class);
                getActivity().startActivity(intent5);
                break;
            case 6:
                Utils.intentChecker(getActivity(),InsuranceAgentActivity.class);
                break;
            case 7:
                Intent intent7 = new Intent();
                intent7.putExtra("type", "车友会");
                Utils.intentChecker(getActivity(), WenzhangListActivity.class, intent7);
                break;
            default:
                break;
        }
    }

    //Auto Scroll Banner
    private boolean isDragging; //是否经过触摸事件,暂停无限轮播

    /**
     * Every 3000 ms moves the banner to the next page unless a drag is in progress. Because
     * getCount is effectively endless, the current item can grow without reaching an end.
     */
    private void autoScroll() {
        pagerBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDragging) {
                    pagerBanner.setCurrentItem(pagerBanner.getCurrentItem() + 1);
                }
                // The runnable posts itself again on every tick, even while paused, so scrolling
                // resumes by itself once isDragging goes back to false.
                pagerBanner.postDelayed(this, 3000);
            }
        }, 3000);
    }

    /**
     * Position selected last, compared in onPageSelected to tell whether the pager moved forward
     * or back; it starts at 0, the adapter's first page.
     */
    private int mLastPos = 0;

    /**
     * The banner pages wrap around with position % size, so this adapter shows pages only when
     * there is at least one banner.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private List<BannerListRsBean.ResponseBean> bean;
        /**
         * The same banner image stands in while loading and after a failure, and FIT_XY stretches
         * every picture to fill the page.
         */
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.yjzt_banner) // 加载中默认显示图片
                .setFailureDrawableId(R.drawable.yjzt_banner)   // 加载失败后默认显示图片
                .setIgnoreGif(false) // 是否忽略GIF格式的图片
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();

        /**
         * Keeps only the response list from the parsed answer; the adapter reads its size and
         * entries on every page request.
         */
        public BannerPagerAdapter(BannerListRsBean bean) {
            this.bean = bean.getResponse();
        }

        /**
         * Creates a new ImageView per page, bound to banner position % size. With 3 banners,
         * position 7 shows banner 1, and its click opens that same banner's link in the web view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getActivity());
            container.addView(imageView);
            // The xUtils image loader fetches the picture URL into the view using the options
            // above.
            x.image().bind(imageView,bean.get(position % bean.size()).getPicture(),imageOptions);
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
         * Pages are not reused: the view is removed here, and instantiateItem builds a new one the
         * next time that position is needed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // This count makes paging effectively endless in both directions, or empty when there
            // is no banner. The real banner count is applied through the modulo.
            return bean.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        /**
         * instantiateItem returns the page view itself as its key, so identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
