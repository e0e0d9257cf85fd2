/*
 * Drives the used-car home screen: it inflates and caches a layout, wires every shortcut view to a
 * list, search or sell screen, and shows a grid of recommended cars fetched from the server. On
 * each resume it posts a request for the account's saved city, fills a city spinner from a bundled
 * asset, and installs a scroll listener that fades the title bar in over the banner. Both request
 * methods tag their call with NEED, and onSuccess uses that tag to parse the reply into listBean.
 * The grid adapter shares listBean, so refilling it and notifying the adapter updates the grid in
 * place.
 */
package com.allevo.shellriders.userdcar.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevo.shellriders.MyApplication;
import com.allevo.shellriders.R;
import com.allevo.shellriders.butler_riders.SellCarActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.userdcar.CarSecondListActivity;
import com.allevo.shellriders.userdcar.SearchActivity;
import com.allevo.shellriders.userdcar.UserdCarDetailsActivity;
import com.allevo.shellriders.userdcar.adapter.SecondRecommendAdapter;
import com.allevo.shellriders.userdcar.list_bean.CarAttrsBean;
import com.allevo.shellriders.view.MyGridView;
import com.allevo.shellriders.view.ObservableScrollView;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements the HTTP callback so server replies come straight back to this fragment, and the
 * click listener so all shortcut views route through the single switch in onClick.
 */
public class AuserdCarFragment extends Fragment implements HttpUtil.HttpCallBack, View.OnClickListener {

    /**
     * Kept across onCreateView calls so the same inflated tree is reused when the fragment's view
     * is created again.
     */
    private View rootView;

    Button btnBuyCarSecondHand, btnSellCarSecondHand;
    TextView tvBelowFive, tvFiveToTen, tvTenToFifteen, tvFifteenToTweenty, tvNewCar, tvPracCar, tvHomelandAvaliable,
            tvSoldEmer, tvAllList;
    LinearLayout llChooseToyota, llChooseBuick, llChooseVw, llChooseXiandai, llChooseFord, llChooseNissan,
            llChooseBentian, llChooseAll;
    ObservableScrollView scrollview;
    MyGridView mgvCarRecommend;
    ArrayList<CarAttrsBean> listBean;
    ImageView ivSecondHomeBanner;
    RelativeLayout rlSecondHomeTitle;
    LinearLayout llSearchInSecondHand;
    /**
     * Banner height in pixels, from 155dp; it is the scroll distance over which the title bar goes
     * from fully transparent to fully opaque.
     */
    private int imageHeight;
    Spinner spCity;
    /**
     * Spinner labels: index 0 is the all-regions entry and index i+1 is the i-th entry of
     * cities.txt, so a spinner position can index this array directly in requestData(int).
     */
    private String[] city;
    private SecondRecommendAdapter adapter;
    /**
     * Request tag passed to HttpUtil.postBkHttp and handed back as the type argument of onSuccess,
     * where it selects the parsing branch.
     */
    public static final int NEED = 0x6321;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent; the fragment's container attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_auserdcar, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        if (parent != null) {
            KLog.d();
            // Detaching from the old parent lets the cached view be returned and attached again.
            parent.removeView(rootView);
        }
        // Runs on every call, even for a cached view, so views are looked up again, listeners
        // re-registered, and listBean and adapter replaced with new empty instances.
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化城市选择
     */
    private void initSpinner() {
        // The whole asset is read as text; if it cannot be opened the result is an empty string.
        String jsonStr = readTextFromAsset(getActivity(), "cities.txt");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray.length() > 0) {
            // One slot larger than the array for the leading all-regions entry; for example, three
            // provinces give length 4, with positions 1 to 3 holding their names.
            city = new String[jsonArray.length() + 1];
            city[0] = "全国地区";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject provin = jsonArray.optJSONObject(i);
                // optString yields an empty string when a province object has no "name" key.
                city[i + 1] = provin.optString("name");
            }
            final ArrayAdapter<String> adapterboli = new ArrayAdapter<>(getActivity(), R.layout.spinner_city_item,
                    city);
            adapterboli.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCity.setAdapter(adapterboli);
            // The listener stores the chosen position globally and requests data for that city, so
            // each spinner selection starts a new request.
            spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    MyApplication.cityPosition = position;//保存当前城市的位置
                    requestData(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // 判断有无城市
            String cityname = MyAccountManagerUtil.getCity();
            // With a saved city, Utils picks the spinner item matching that name; otherwise
            // position 0 is chosen, and the selection listener then requests data for that
            // position.
            if (!StringUtils.isEmpty(cityname)) {
                Utils.setSpinnerItemSelectedByValue(spCity, cityname);
            } else {
                spCity.setSelection(0);
            }
        }
    }

    private void initViews(final View v) {
        btnBuyCarSecondHand = (Button) v.findViewById(R.id.btn_buy_car_second_hand);
        btnBuyCarSecondHand.setOnClickListener(this);
        btnSellCarSecondHand = (Button) v.findViewById(R.id.btn_sell_car_second_hand);
        btnSellCarSecondHand.setOnClickListener(this);
        tvBelowFive = (TextView) v.findViewById(R.id.tv_below_five);
        tvBelowFive.setOnClickListener(this);
        tvFiveToTen = (TextView) v.findViewById(R.id.tv_five_to_ten);
        tvFiveToTen.setOnClickListener(this);
        tvTenToFifteen = (TextView) v.findViewById(R.id.tv_ten_to_fifteen);
        tvTenToFifteen.setOnClickListener(this);
        tvFifteenToTweenty = (TextView) v.findViewById(R.id.tv_fifteen_to_tweenty);
        tvFifteenToTweenty.setOnClickListener(this);
        tvNewCar = (TextView) v.findViewById(R.id.tv_new_car);
        tvNewCar.setOnClickListener(this);
        tvPracCar = (TextView) v.findViewById(R.id.tv_prac_car);
        tvPracCar.setOnClickListener(this);
        tvHomelandAvaliable = (TextView) v.findViewById(R.id.tv_homeland_avaliable);
        tvHomelandAvaliable.setOnClickListener(this);
        tvSoldEmer = (TextView) v.findViewById(R.id.tv_sold_emer);
        tvSoldEmer.setOnClickListener(this);
        llChooseVw = (LinearLayout) v.findViewById(R.id.ll_choose_vw);
        llChooseVw.setOnClickListener(this);
        llChooseBuick = (LinearLayout) v.findViewById(R.id.ll_choose_buick);
        llChooseBuick.setOnClickListener(this);
        llChooseToyota = (LinearLayout) v.findViewById(R.id.ll_choose_toyota);
        llChooseToyota.setOnClickListener(this);
        llChooseXiandai = (LinearLayout) v.findViewById(R.id.ll_choose_xiandai);
        llChooseXiandai.setOnClickListener(this);
        llChooseNissan = (LinearLayout) v.findViewById(R.id.ll_choose_nissan);
        llChooseNissan.setOnClickListener(this);
        llChooseFord = (LinearLayout) v.findViewById(R.id.ll_choose_ford);
        llChooseFord.setOnClickListener(this);
        llChooseBentian = (LinearLayout) v.findViewById(R.id.ll_choose_bentian);
        llChooseBentian.setOnClickListener(this);
        llChooseAll = (LinearLayout) v.findViewById(R.id.ll_choose_all);
        llChooseAll.setOnClickListener(this);
        tvAllList = (TextView) v.findViewById(R.id.tv_all_list);
        tvAllList.setOnClickListener(this);
        mgvCarRecommend = (MyGridView) v.findViewById(R.id.mgv_car_recommend);// 推荐车辆
        scrollview = (ObservableScrollView) v.findViewById(R.id.scrollview);
        spCity = (Spinner) v.findViewById(R.id.sp_city);

        llSearchInSecondHand = (LinearLayout) v.findViewById(R.id.ll_search_in_second_hand);// 车辆搜索
        llSearchInSecondHand.setOnClickListener(this);
        rlSecondHomeTitle = (RelativeLayout) v.findViewById(R.id.rl_second_home_title);// 头布局
        ivSecondHomeBanner = (ImageView) v.findViewById(R.id.iv_second_home_banner);// 图片
        // Converted from dp so the fade distance follows the banner's on-screen size on any screen
        // density.
        imageHeight = Utils.Dp2Px(getActivity(), 155.0F);
        listBean = new ArrayList<CarAttrsBean>();
        // The adapter holds this same list, so onSuccess can change its contents in place and only
        // needs to notify the adapter.
        adapter = new SecondRecommendAdapter(getActivity(), listBean);
        mgvCarRecommend.setAdapter(adapter);
        mgvCarRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UserdCarDetailsActivity.class);
                // The grid position indexes listBean directly, since the adapter is built on that
                // list in the same order.
                intent.putExtra("url", listBean.get(position).getWebUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // The saved-city request is sent before the spinner is built; the spinner's listener may
        // then send a second request for its selected position.
        requestData();
        initSpinner();
        // 滑动时标题栏背景随滚动距离渐变
        scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y <= 0) {// 滑到顶部透明
                    rlSecondHomeTitle.setBackgroundColor(Color.argb(0, 0xff, 0x56, 0));
                } else if (y > 0 && y <= imageHeight) {
                    // Example: when y is half of imageHeight, scale is 0.5 and alpha is 127.5,
                    // which the int cast truncates to 127, so the bar is about half opaque.
                    float scale = (float) y / imageHeight; // 0 ~ 1渐变 0 完全透明 1 不透明
                    float alpha = 255 * scale;// 不透明度
                    rlSecondHomeTitle.setBackgroundColor(Color.argb((int) alpha, 0xff, 0x56, 0));
                    rlSecondHomeTitle.invalidate();
                } else {// 滑动到banner下面设置普通颜色
                    rlSecondHomeTitle.setBackgroundColor(Color.argb(255, 0xff, 0x56, 0));
                }
            }
        });
        // The superclass call comes last, after the requests and listeners are in place.
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Built before the switch for the car list screen; cases that open other screens ignore
        // it, and cases that add no extras open the list unfiltered.
        Intent intent = new Intent(getActivity(), CarSecondListActivity.class);
        switch (view.getId()) {
            case R.id.ll_search_in_second_hand:// 车辆搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.btn_buy_car_second_hand:// 我要买车
                startActivity(intent);
                break;
            case R.id.btn_sell_car_second_hand:// 我要卖车
                startActivity(new Intent(getActivity(), SellCarActivity.class));
                break;
            case R.id.tv_below_five:// 5万内
                // Prices are strings in units of ten thousand, as the labels show; this range
                // sends an empty lower bound with a top of 5.
                intent.putExtra("top_price", "5");
                intent.putExtra("dow_price", "");
                startActivity(intent);
                break;
            case R.id.tv_five_to_ten:// 5-10万
                intent.putExtra("top_price", "10");
                intent.putExtra("dow_price", "5");
                startActivity(intent);
                break;
            case R.id.tv_ten_to_fifteen:// 10-15万
                intent.putExtra("top_price", "15");
                intent.putExtra("dow_price", "10");
                startActivity(intent);
                break;
            case R.id.tv_fifteen_to_tweenty:// 15-20万
                intent.putExtra("top_price", "20");
                intent.putExtra("dow_price", "15");
                startActivity(intent);
                break;
            case R.id.tv_prac_car:
                // The label filter is sent as a numeric code string under "car_abel".
                intent.putExtra("car_abel", "2");
                startActivity(intent);
                break;
            case R.id.tv_new_car:// 新车
                intent.putExtra("car_abel", "1");
                startActivity(intent);
                break;
            case R.id.tv_homeland_avaliable:
                intent.putExtra("car_abel", "3");
                startActivity(intent);
                break;
            case R.id.tv_sold_emer:// 急售
                intent.putExtra("car_abel", "4");
                startActivity(intent);
                break;
            case R.id.ll_choose_vw:// 大众
                // Each brand case sends the brand's Chinese name exactly as written here as the
                // "car_brand" filter.
                intent.putExtra("car_brand", "大众");
                startActivity(intent);
                break;
            case R.id.ll_choose_buick:// 别克
                intent.putExtra("car_brand", "别克");
                startActivity(intent);
                break;
            case R.id.ll_choose_toyota:// 丰田
                intent.putExtra("car_brand", "丰田");
                startActivity(intent);
                break;
            case R.id.ll_choose_xiandai:// 现代
                intent.putExtra("car_brand", "现代");
                startActivity(intent);
                break;
            case R.id.ll_choose_nissan:// 日产
                intent.putExtra("car_brand", "日产");
                startActivity(intent);
                break;
            case R.id.ll_choose_ford:// 福特
                intent.putExtra("car_brand", "福特");
                startActivity(intent);
                break;
            case R.id.ll_choose_bentian:// 本田
                intent.putExtra("car_brand", "本田");
                startActivity(intent);
                break;
            case R.id.ll_choose_all:// 全部品牌
                // No extras are added, so the list opens without a brand filter.
                startActivity(intent);
                break;
            case R.id.tv_all_list:// 查看全部列表
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // Only replies tagged NEED are parsed; any other tag is ignored.
        switch (type) {
            case NEED:
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.optString("result");
                // optString returns an empty string for a missing key, so the comparison cannot
                // meet null; any result other than "success" leaves the current list and grid as
                // they were.
                if (response.equals("success")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Cleared before refilling so a repeated reply replaces the items instead of
                    // adding duplicates.
                    listBean.clear();
                    JSONArray item_array = data.optJSONArray("items");
                    for (int i = 0; i < item_array.length(); i++) {
                        CarAttrsBean bean = new CarAttrsBean();
                        JSONObject array_obj = item_array.optJSONObject(i);
                        // Every field is read with optString, so a missing key becomes an empty
                        // string in the bean instead of an error.
                        bean.setId(array_obj.optString("id"));
                        bean.setCar_brand(array_obj.optString("car_brand"));
                        bean.setCar_displacement(array_obj.optString("car_displacement"));
                        bean.setCar_transmission(array_obj.optString("car_transmission"));
                        bean.setCar_brand_type(array_obj.optString("car_brand_type"));
                        bean.setCar_report_card_time(array_obj.optString("car_report_card_time"));
                        bean.setCar_kilometer(array_obj.optString("car_kilometer"));
                        bean.setSales_price(array_obj.optString("sales_price"));
                        bean.setNewcar_price(array_obj.optString("newcar_price"));
                        bean.setCar_picture(array_obj.optString("car_picture"));
                        bean.setWebUrl(array_obj.optString("webUrl"));
                        listBean.add(bean);
                    }
                    // Tells the grid that the shared list changed so it redraws with the new
                    // items.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按选中的城市请求网络数据
     */
    private void requestData(int position) {
        // Position 0 sends an empty city value instead of leaving the parameter out; for example,
        // position 2 sends city[2], the second name from cities.txt.
        String selectedCity = "";
        // 全国地区 位置是0 ，不让他传递
        if (position != 0) {
            selectedCity = city[position];
        }
        RequestParams params = new RequestParams(UrlConfig.SECOND_HAND_CAR_HOME_PAGE);
        params.addBodyParameter("city", selectedCity);
        HttpUtil.postBkHttp(getActivity(), NEED, params, this);
    }

    /**
     * 按账户保存的城市请求网络数据
     */
    private void requestData() {
        RequestParams params = new RequestParams(UrlConfig.SECOND_HAND_CAR_HOME_PAGE);
        String cityname = MyAccountManagerUtil.getCity();
        // Unlike requestData(int), this leaves the city parameter out entirely when no city is
        // saved.
        if (!StringUtils.isEmpty(cityname)) {
            params.addBodyParameter("city", MyAccountManagerUtil.getCity());
        }
        HttpUtil.postBkHttp(getActivity(), NEED, params, this);
    }

    /**
     * 读取assets中的文本数据
     */
    public String readTextFromAsset(Context context, String name) {
        // Collects the asset's lines; the result stays empty if nothing is read.
        StringBuilder sb = new StringBuilder("");
        String data = "";
        try {
            InputStream is = context.getAssets().open(name);
            if (is != null) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                // Reads while the reader reports data ready, adding a newline after each line, so
                // the text ends with a newline.
                while (rd.ready()) {
                    sb.append(rd.readLine() + "\n");
                }
                data = sb.toString();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the text read, or an empty string when the asset could not be opened or read.
        return data;
    }
}
