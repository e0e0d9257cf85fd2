/*
 * Shows the personal-center screen: a header with the user's name, avatar and points, two shortcut
 * rows, and a six-item menu grid whose taps open other screens. The inflated view is kept across
 * view re-creation, and the EventBus registration made with it lasts until onDestroy. Each time
 * the view is attached, onViewCreated looks up the widgets and init wires listeners and fills the
 * grid. onResume and a login event both post the profile request, and onSuccess writes the reply
 * into MyAccountManagerUtil before refreshing the header from the stored values.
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

/**
 * Acts as its own click listener only for the login-type icon, and as the HttpCallBack that
 * receives the profile reply.
 */
public class PersonCenterFragment extends Fragment implements View.OnClickListener, HttpUtil.HttpCallBack {
    /**
     * Request code passed to HttpUtil.postHttp and matched again in onSuccess; a reply with any
     * other code falls through the switch untouched.
     */
    private static final int GETPERSONAL = 0x01;
    private View rootView;
    private ScrollView scrollView2;
    private MyGridView pcMenuGridView;
    private TextView txt_jf;
    private ImageView imageView4;
    private ImageView imageView5;
    private LinearLayout pcMyPointLy;
    private ImageView imageView6;
    private TextView textView5;
    private ImageView imageView7;
    private LinearLayout pcRevenuedetailsLy;
    private RelativeLayout pcTopBorder;
    private ImageView pcLoginTypeImg;
    private TextView pcPhoneNumberTxt;
    private ImageView pcHeaderIconImg;
    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView centerTitle;
    private TextView rightImg;
    private ImageView rightImgPic;
    private RelativeLayout titleBorder;

    /**
     * Parallel arrays: index i of each gives the label, normal icon and pressed icon of the i-th
     * grid cell. The loop in init is bounded by menuItemInt only, so all three must keep the same
     * length, and their order must match the cases in onItemClick.
     */
    private final String[] menuItemString = {"申请订单预约",  "我的车辆", "我的消息", "推荐好友", "在线客服", "关于贝壳"};
    private final int[] menuItemInt = {R.drawable.pc_icon_ma, R.drawable.pc_icon_car, R.drawable.pc_icon_news, R.drawable.pc_icon_recom, R.drawable.pc_icon_call, R.drawable.pc_icon_about};
    private final int[] menuItemIntParsed = {R.drawable.pc_icon_ma_state, R.drawable.pc_icon_car_state, R.drawable.pc_icon_news_state, R.drawable.pc_icon_recom_state, R.drawable.pc_icon_call_state, R.drawable.pc_icon_about_state};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and registers; later calls reuse the same view tree, so
        // registration happens once per fragment instance and pairs with the unregister in
        // onDestroy.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_persionalcenter, null);
            EventBus.getDefault().register(this);
        }
        // A reused view can still be attached to its previous container, and Android throws when
        // adding a child that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
        {
            parent.removeView(rootView);
        }
        return rootView;
    }
    /**
     * Runs when a LoginSuccessBean is posted; if isLogin is true it repeats the logged-in branch
     * of onResume so the header updates without waiting for a resume, and if false nothing
     * changes.
     */
    @Subscribe
    public void onEvent(LoginSuccessBean event){
        if(event.isLogin())
        {
            RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("getPersonal"));
            HttpUtil.postHttp(getActivity(), GETPERSONAL, r, this, false);
            pcPhoneNumberTxt.setText(MyAccountManagerUtil.getName());
            pcLoginTypeImg.setImageResource(R.drawable.pc_icon_modify);
            try
            {
                //加载头像
                Utils.loadPic_Cir(MyAccountManagerUtil.getIcon(), pcHeaderIconImg);
            } catch (Exception e)
            {

            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before init, because init uses rightImgPic, which only initView assigns.
        initView(view);
        leftBtn = (ImageButton) view.findViewById(R.id.leftBtn);
        rightImg = (TextView) view.findViewById(R.id.rightImg);
        centerTitle = (TextView) view.findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) view.findViewById(R.id.titleBorder);

        scrollView2 =  (ScrollView) view.findViewById(R.id.scrollView2);
        pcMenuGridView = (MyGridView) view.findViewById(R.id.pcMenuGridView);
        txt_jf = (TextView) view.findViewById(R.id.txt_jf);
        pcRevenuedetailsLy = (LinearLayout) view.findViewById(R.id.pcRevenuedetailsLy);
        pcTopBorder = (RelativeLayout) view.findViewById(R.id.pcTopBorder);
        pcPhoneNumberTxt = (TextView) view.findViewById(R.id.pcPhoneNumberTxt);
        pcLoginTypeImg = (ImageView) view.findViewById(R.id.pcLoginTypeImg);
        pcHeaderIconImg = (ImageView) view.findViewById(R.id.pcHeaderIconImg);
        pcMyPointLy = (LinearLayout) view.findViewById(R.id.pcMyPointLy);
        imageView4 = (ImageView) view.findViewById(R.id.imageView4);
        imageView5 = (ImageView) view.findViewById(R.id.imageView5);
        imageView6 = (ImageView) view.findViewById(R.id.imageView6);
        textView5 = (TextView) view.findViewById(R.id.textView5);
        imageView7 = (ImageView) view.findViewById(R.id.imageView7);
        // Every widget field used by init and its listeners is assigned above, so this call has to
        // stay last.
        init();
    }

    private void init() {
        //设置标题栏右侧按钮
        rightImg.setVisibility(View.GONE);
        rightImgPic.setVisibility(View.VISIBLE);

        rightImgPic.setImageResource(R.drawable.pc_icon_set);
        rightImgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.intentChecker(getActivity(), ChangeMyInfoActivity.class);
            }
        });
        pcLoginTypeImg.setOnClickListener(this);
        pcRevenuedetailsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_SHOURU);
                Utils.intentChecker(getActivity(), ListViewActivity.class ,i);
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

        // A new adapter is built on every init, so re-creating the view rebuilds the grid from the
        // arrays rather than adding to an old one.
        LayoutPcUsermenuAdapter adapter = new LayoutPcUsermenuAdapter(getActivity());
        pcMenuGridView.setAdapter(adapter);

        List<PcUserMenuBean> list = new ArrayList<>();
        // For example i = 1 yields a bean with the second label, pc_icon_car and
        // pc_icon_car_state.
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
        //监听各项点击事件
        pcMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position follows the list order built above: 0 order request, 1 vehicles, 2
                // messages, 3 recommend a friend, 4 chat support, 5 about page.
                switch (position)
                {
                    case 0:
                        Utils.intentChecker(getActivity(), SqddyyActivity.class);
                        break;

                    case 1:
                        Utils.intentChecker(getActivity(), MyCarActivity.class);
                        break;

                    case 2:

                        Utils.intentChecker(getActivity(), WdxxActivity.class);
                        break;
                    case 3:

                        //已登录时发送推荐好友事件
                        if(Utils.isLogin(getActivity())){
                            EventBus.getDefault().post(new EventBean(2));
                        }
                        break;
                    case 4:
                        //点击直接联系官方qq
                        try{
                            String kefuNumber = "123456789";
                            Uri content_url = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + kefuNumber);
                            Intent intent=new Intent(Intent.ACTION_VIEW,content_url);
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(),"请先安装QQ后再使用",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        //跳转到关于贝壳页面
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url" , "http://www.company.example/index.php/Public/about");
                        intent.putExtra("title" , "关于贝壳");
                        getActivity().startActivity(intent);
                        break;
                }

            }
        });
        // The avatar, the name text and the settings icon all lead to ChangeMyInfoActivity through
        // Utils.intentChecker.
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
        // Replaces the listener set on rightImgPic at the start of init; both open the same
        // screen.
        rightImgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.intentChecker(getActivity(), ChangeMyInfoActivity.class);
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.pcLoginTypeImg:
                // Not logged in opens LoginActivity; logged in opens ChangeMyInfoActivity,
                // matching the modify icon shown in that state.
                if (!MyAccountManagerUtil.getLoginState())
                {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else
                {
                    Intent intent = new Intent(getActivity(), ChangeMyInfoActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, so the profile is fetched again;
        // the cached name shows at once and is overwritten when onSuccess receives the reply.
        if(MyAccountManagerUtil.getLoginState())
        {
            RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("getPersonal"));
            HttpUtil.postHttp(getActivity(), GETPERSONAL, r, this, false);
            pcPhoneNumberTxt.setText(MyAccountManagerUtil.getName());
            pcLoginTypeImg.setImageResource(R.drawable.pc_icon_modify);
            try
            {
                //加载头像
                Utils.loadPic_Cir(MyAccountManagerUtil.getIcon(), pcHeaderIconImg);
            } catch (Exception e)
            {

            }
        }else{
            // Logged-out state resets every header field to placeholders, with points shown as
            // dashes.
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
    public void onSuccess(int type, String result) throws JSONException {
        switch (type)
        {
            case GETPERSONAL:
                // Gson maps the reply JSON onto MyPersionInfoBean; getMoney is formatted with %s,
                // so a value of 120 is displayed after the points label as 120.
                MyPersionInfoBean myPersionInfoBean = new Gson().fromJson(result, MyPersionInfoBean.class);
                MyPersionInfoBean.ResponseBean response = myPersionInfoBean.getResponse();
                txt_jf.setText(String.format("积分：%s", response.getMoney()));
                // Name, avatar and user id are stored whatever the login state; the point total is
                // stored, and the header redrawn from the stored values, only when logged in.
                MyAccountManagerUtil.setName(response.getNickname());
                MyAccountManagerUtil.setIcon(response.getAvatar());
                MyAccountManagerUtil.setUserid(response.getUser_id());

                if(MyAccountManagerUtil.getLoginState())
                {
                    MyAccountManagerUtil.setPoint(response.getMoney());
                    pcPhoneNumberTxt.setText(MyAccountManagerUtil.getName());
                    pcLoginTypeImg.setImageResource(R.drawable.pc_icon_modify);
                    try
                    {
                        //加载头像
                        Utils.loadPic_Cir(MyAccountManagerUtil.getIcon(), pcHeaderIconImg);
                    } catch (Exception e)
                    {

                    }
                }
                break;
        }
    }

    /**
     * Finds the two title-bar image views that init needs; it runs before the other lookups in
     * onViewCreated.
     */
    private void initView(View rootView) {
        leftBtnImg = (ImageView) rootView.findViewById(R.id.leftBtnImg);
        rightImgPic = (ImageView) rootView.findViewById(R.id.rightImgPic);
    }
}
