/*
 * Shows a paged list of used-car entries fetched from UrlConfig.SECOND_CAR_LIST and lets the user
 * narrow it by city, brand, price range, sort order and extra screening attributes. Every filter
 * lives in a string field. requestData posts all of them with pageNum and epage, and onSuccess
 * rebuilds the list on page 1 or appends rows on later pages. One onClick switch handles the tab
 * bar, the pop-up panels, the price presets and the custom price stepper. Results from the brand,
 * screening and search screens come back through onActivityResult, which resets to page 1 and
 * fetches again.
 */
package com.allevo.shellriders.userdcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.shellriders.MyApplication;
import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.userdcar.activity.CarBrandSelectorActivity;
import com.allevo.shellriders.userdcar.activity.CarUserdScreenActivity;
import com.allevo.shellriders.userdcar.adapter.SecondListAdapter;
import com.allevo.shellriders.userdcar.list_bean.CarAttrsBean;
import com.allevo.shellriders.view.XListView;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CarSecondListActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled again when the binding is
     * released. Code must not touch them before bind or after unbind.
     */
    @BindView(R.id.sp_city)
    Spinner spCity;
    @BindView(R.id.rb_paixu)
    RadioButton rbPaixu;
    @BindView(R.id.rb_pin_pai)
    RadioButton rbPinPai;
    @BindView(R.id.rb_jia_ge)
    RadioButton rbJiaGe;
    @BindView(R.id.rb_shai_xuan)
    RadioButton rbShaiXuan;
    @BindView(R.id.rg_layout)
    RadioGroup rgLayout;
    @BindView(R.id.lv_carwash_binsuness)
    XListView lvCarwashBinsuness;
    @BindView(R.id.rb_buxian)
    RadioButton rbBuxian;
    @BindView(R.id.rb_three_yixia)
    RadioButton rbThreeYixia;
    @BindView(R.id.rb_three_to_five)
    RadioButton rbThreeToFive;
    @BindView(R.id.rb_jiage_01)
    RadioGroup rbJiage01;
    @BindView(R.id.rb_five_to_seven)
    RadioButton rbFiveToSeven;
    @BindView(R.id.rb_seven_to_nine)
    RadioButton rbSevenToNine;
    @BindView(R.id.rb_nine_to_twelve)
    RadioButton rbNineToTwelve;
    @BindView(R.id.rb_jiage_02)
    RadioGroup rbJiage02;
    @BindView(R.id.rb_tlv_to_sixtn)
    RadioButton rbTlvToSixtn;
    @BindView(R.id.rb_sixtn_to_tweenty)
    RadioButton rbSixtnToTweenty;
    @BindView(R.id.rb_above_tweenty)
    RadioButton rbAboveTweenty;
    @BindView(R.id.rb_jiage_03)
    RadioGroup rbJiage03;
    @BindView(R.id.ll_jiage)
    LinearLayout llJiage;
    @BindView(R.id.iv_zhinengpaixu)
    ImageView ivZhinengpaixu;
    @BindView(R.id.tv_zhinengpaixu)
    TextView tvZhinengpaixu;
    @BindView(R.id.iv_check01)
    ImageView ivCheck01;
    @BindView(R.id.ll_paixu_01)
    LinearLayout llPaixu01;
    @BindView(R.id.iv_zuixinshangjia)
    ImageView ivZuixinshangjia;
    @BindView(R.id.tv_zuixinshangjia)
    TextView tvZuixinshangjia;
    @BindView(R.id.iv_check02)
    ImageView ivCheck02;
    @BindView(R.id.ll_paixu_02)
    LinearLayout llPaixu02;
    @BindView(R.id.iv_jiagezuidi)
    ImageView ivJiagezuidi;
    @BindView(R.id.tv_jiagezuidi)
    TextView tvJiagezuidi;
    @BindView(R.id.iv_check03)
    ImageView ivCheck03;
    @BindView(R.id.ll_paixu_03)
    LinearLayout llPaixu03;
    @BindView(R.id.iv_jiagezuigao)
    ImageView ivJiagezuigao;
    @BindView(R.id.tv_jiagezuigao)
    TextView tvJiagezuigao;
    @BindView(R.id.iv_check04)
    ImageView ivCheck04;
    @BindView(R.id.ll_paixu_04)
    LinearLayout llPaixu04;
    @BindView(R.id.iv_chelingzuiduan)
    ImageView ivChelingzuiduan;
    @BindView(R.id.tv_chelingzuiduan)
    TextView tvChelingzuiduan;
    @BindView(R.id.iv_check05)
    ImageView ivCheck05;
    @BindView(R.id.ll_paixu_05)
    LinearLayout llPaixu05;
    @BindView(R.id.iv_lichengzuishao)
    ImageView ivLichengzuishao;
    @BindView(R.id.tv_lichengzuishao)
    TextView tvLichengzuishao;
    @BindView(R.id.iv_check06)
    ImageView ivCheck06;
    @BindView(R.id.ll_paixu_06)
    LinearLayout llPaixu06;
    @BindView(R.id.ll_paixu)
    LinearLayout llPaixu;
    @BindView(R.id.id_total_pop)
    LinearLayout idTotalPop;
    @BindView(R.id.btn_dow_price_reduce)
    Button btnDowReduce;
    @BindView(R.id.btn_dow_price_add)
    Button btnDowAdd;
    @BindView(R.id.btn_top_price_reduce)
    Button btnTopReduce;
    @BindView(R.id.btn_top_price_add)
    Button btnTopAdd;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_dow_price)
    TextView tvDowPrice;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;

    /**
     * Wraps the same list instance that onSuccess mutates, so calling notifyDataSetChanged is
     * enough to show new rows.
     */
    private SecondListAdapter adapter;

    /**
     * true means the next tap on the matching tab opens its panel, and false means the tap closes
     * it. A tap on one tab flips its own flag and resets the other to true, so moving from one tab
     * to the other always opens the new panel.
     */
    private boolean paixuRb = true;
    private boolean jiageRb = true;

    /**
     * Rows currently shown. It is emptied only when a page-1 response succeeds, so a failed
     * refresh leaves the old rows in place.
     */
    private ArrayList<CarAttrsBean> list;
    /**
     * Each filter field starts empty and requestData always sends it, even when empty. cityname
     * travels as the "city" parameter, and every other field travels under its own name.
     */
    private String cityname = "";
    private String car_brand = "";
    private String sortType = "";
    private String buy_price = "";
    private String buy_mileage = "";
    private String buy_car_age = "";
    private String car_type = "";
    private String car_color = "";
    private String transmission = "";
    private String seatno = "";
    private String car_abel = "";
    private String mileage = "";
    private String displacement = "";
    private String emission_standard = "";
    private String car_age = "";


    /**
     * Car-age, price, mileage and displacement each come as a top/dow pair. The presets show top
     * as the upper bound and dow as the lower: for example, the 3-to-5 preset sets dow_price "3"
     * and top_price "5".
     */
    private String top_car_age = "";
    private String dow_car_age = "";
    private String top_price = "";
    private String dow_price = "";
    private String price = "";
    /**
     * epage is the page size. pageNum is the 1-based page index. It is reset to 1
     * when a filter changes, so the next success clears the list before filling it.
     */
    private String epage = "10";
    private int pageNum = 1;
    private String top_mileage = "";    //获取累计车程的上限
    private String dow_mileage = "";  //获取累计车程的下限
    private String top_displacement = "";    //获取排量上限
    private String dow_displacement = "";  //获取排量下限
    /**
     * oil_type and countrie change only through a screening result in checkAndGetIntent.
     */
    private String oil_type = "";
    private String countrie = "";


    /**
     * GET_LIST tags the list request for HttpUtil and selects the branch in onSuccess. The three
     * REQUEST_ codes must stay distinct so onActivityResult can tell the brand, screening and
     * search results apart.
     */
    public static final int GET_LIST = 113;
    public static final int REQUEST_BRAND = 129;
    public static final int REQUEST_SCREEN = 145;
    public static final int REQUEST_SEARCH = 146;  //查找请求码
    /**
     * Set to "1" just before the search screen is launched. It is static and never reset here, so
     * the value outlasts this activity instance.
     */
    public static String START_TYPE = "";

    /**
     * Entry 0 is the fixed all-regions label and maps to an empty cityname. Entry i+1 holds the
     * name of cities[i] from the asset file.
     */
    private String[] city;
    /**
     * These are custom price stepper values in 万, and they drive the tv_dow_price and tv_top_price
     * labels. Every preset resets them to 0 and 1.
     */
    private int startPrice = 0;
    private int endPrice = 1;

    /**
     * Binding must come before doIntent and initCity, because both of them touch bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash);
        ButterKnife.bind(this);
        // Reads the starting filters before any request is built, so the first fetch already
        // includes them.
        doIntent();
        initCity();
        // onCreate never calls requestData directly. The first load comes from the spinner's
        // onItemSelected callback once the spinner reports its selection.
        initlist();
    }

    /**
     * Only extras that are present replace the empty defaults. The brand tab label changes only
     * when the passed brand is non-empty.
     */
    private void doIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("top_price")) {
            top_price = intent.getStringExtra("top_price");
        }
        if (intent.hasExtra("dow_price")) {
            dow_price = intent.getStringExtra("dow_price");
        }
        if (intent.hasExtra("car_abel")) {
            car_abel = intent.getStringExtra("car_abel");
        }
        if (intent.hasExtra("car_brand")) {
            car_brand = intent.getStringExtra("car_brand");
            if (!car_brand.equals(""))
                rbPinPai.setText(car_brand);
        }
    }

    /**
     * Creates the list and adapter and wires pull-to-refresh, load-more and item taps on the
     * XListView.
     */
    private void initlist() {
        list = new ArrayList<>();
        adapter = new SecondListAdapter(this, list);
        lvCarwashBinsuness.setAdapter(adapter);
        lvCarwashBinsuness.setPullLoadEnable(true);
        lvCarwashBinsuness.setPullRefreshEnable(true);
        lvCarwashBinsuness.setPullLoadEnable(true);
        lvCarwashBinsuness.setPullRefreshEnable(true);
        lvCarwashBinsuness.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes back to page 1, so onSuccess replaces the rows instead of
                // appending them.
                pageNum = 1;
                requestData();
                // The refresh label gets the current local time formatted as yyyy-MM-dd HH:mm:ss.
                SimpleDateFormat format = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                format.applyPattern("yyyy-MM-dd HH:mm:ss");
                lvCarwashBinsuness.setRefreshTime(format.format(new Date()));
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with the same filters. onSuccess appends the
                // rows because pageNum is no longer 1.
                pageNum++;
                requestData();
            }
        });
        lvCarwashBinsuness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("POSITION", position + "");
                // The list index is the tapped position minus one, so list row 0 matches position
                // 1. The row's webUrl is passed to the details screen as the "url" extra.
                String url = list.get(position - 1).getWebUrl();
                Intent intent = new Intent(CarSecondListActivity.this, UserdCarDetailsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case GET_LIST:
                JSONObject object = new JSONObject(result);
                if (object.optString("result").equals("success")) {

                    JSONArray items = object.optJSONObject("data").optJSONArray("items");
                    // Page 1 replaces the rows and later pages add to them. For example, after a
                    // filter change pageNum is 1 and 10 old rows are dropped, while a following
                    // load-more (page 2) appends up to 10 more.
                    if (pageNum == 1)
                        list.clear();
                    // Each item is copied field by field with optString, so a missing key gives
                    // the bean an empty string instead of failing the page.
                    for (int i = 0; i < items.length(); i++) {
                        CarAttrsBean bean = new CarAttrsBean();
                        bean.setWebUrl(items.optJSONObject(i).optString("webUrl"));
                        bean.setCar_picture(items.optJSONObject(i).optString("car_picture"));
                        bean.setCar_brand(items.optJSONObject(i).optString("car_brand"));
                        bean.setCar_report_card_time(items.optJSONObject(i).optString("car_report_card_time"));
                        bean.setCar_kilometer(items.optJSONObject(i).optString("car_kilometer"));
                        bean.setCar_transmission(items.optJSONObject(i).optString("car_transmission"));
                        bean.setSales_price(items.optJSONObject(i).optString("sales_price"));
                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();

                    // Stops both the refresh and the load-more indicators after a successful page,
                    // and keeps load-more enabled for the next page.
                    lvCarwashBinsuness.setPullLoadEnable(true);
                    lvCarwashBinsuness.stopLoadMore();
                    lvCarwashBinsuness.stopRefresh();

                }
                break;
        }
    }

    /**
     * Fills the city spinner from the asset file cities.txt, which is expected to hold a JSON
     * array of objects with a "name" key.
     */
    private void initCity() {
        String result = readTextFromAsset(this, "cities.txt");
        JSONArray cities = null;
        try {
            cities = new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner gets an adapter and listener only when the file yields at least one city.
        if (cities.length() > 0) {
            city = new String[cities.length() + 1];
            city[0] = "全国地区";
            for (int i = 0; i < cities.length(); i++) {
                JSONObject obj = cities.optJSONObject(i);
                city[i + 1] = obj.optString("name");
            }
            ArrayAdapter<String> adapterboli = new ArrayAdapter<String>(this,
                    R.layout.spinner_city_item, city);
            adapterboli
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCity.setAdapter(adapterboli);
            spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                    // Position 0 is the all-regions entry, which sends an empty city.
                    if (position == 0) {
                        cityname = "";
                    } else {
                        cityname = city[position];
                    }
                    // The chosen position is kept in MyApplication.cityPosition, so a later
                    // instance of this screen opens on the same city.
                    MyApplication.cityPosition = position;
                    // A city change always restarts at page 1 and fetches again.
                    pageNum = 1;
                    requestData();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // A stored position other than -1 takes priority over the account's city.
            if (MyApplication.cityPosition!=-1){
                spCity.setSelection(MyApplication.cityPosition);
            }


            else {
                // With no stored position, the account's city is used when it is non-empty, and
                // the spinner is moved to that name. Otherwise the spinner falls back to the
                // all-regions entry.
                cityname = MyAccountManagerUtil.getCity();
                if (!StringUtils.isEmpty(cityname)) {
                    Utils.setSpinnerItemSelectedByValue(spCity, cityname);
                } else {
                    cityname = "";
                    spCity.setSelection(0);
                }
            }
        }
    }

    /**
     * Posts every filter, the sort type and the paging values as body parameters. The reply
     * arrives in onSuccess with type GET_LIST. Page is pageNum as text, and epage is always "10".
     */
    private void requestData() {
        RequestParams params = new RequestParams(UrlConfig.SECOND_CAR_LIST);
        params.addBodyParameter("city", cityname);
        params.addBodyParameter("car_brand", car_brand);
        params.addBodyParameter("buy_price", buy_price);
        params.addBodyParameter("buy_mileage", buy_mileage);
        params.addBodyParameter("buy_car_age", buy_car_age);
        params.addBodyParameter("car_type", car_type);
        params.addBodyParameter("car_color", car_color);
        params.addBodyParameter("transmission", transmission);
        params.addBodyParameter("seatno", seatno);
        params.addBodyParameter("car_abel", car_abel);
        params.addBodyParameter("mileage", mileage);
        params.addBodyParameter("displacement", displacement);
        params.addBodyParameter("emission_standard", emission_standard);
        params.addBodyParameter("car_age", car_age);
        params.addBodyParameter("top_car_age", top_car_age);
        params.addBodyParameter("dow_car_age", dow_car_age);
        params.addBodyParameter("top_price", top_price);
        params.addBodyParameter("dow_price", dow_price);
        params.addBodyParameter("price", price);
        params.addBodyParameter("top_mileage", top_mileage);
        params.addBodyParameter("dow_mileage", dow_mileage);
        params.addBodyParameter("top_displacement", top_displacement);
        params.addBodyParameter("dow_displacement", dow_displacement);
        params.addBodyParameter("oil_type", oil_type);
        params.addBodyParameter("countrie", countrie);
        params.addBodyParameter("sortType", sortType); //排序类型
        params.addBodyParameter("page", pageNum + "");//第几页
        params.addBodyParameter("epage", epage);//一页有几个
        HttpUtil.postBkHttp(this, GET_LIST, params, this);


        // Each request also starts a thread that sleeps 5000 ms and then, on the UI thread, stops
        // the refresh and load-more indicators. This happens whether or not a reply arrived, which
        // bounds how long the indicators spin when the request fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lvCarwashBinsuness.setPullLoadEnable(true);
                        lvCarwashBinsuness.stopLoadMore();
                        lvCarwashBinsuness.stopRefresh();
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.leftBtn, R.id.ll_search_in_second_car, R.id.rb_paixu, R.id.rb_pin_pai, R.id.rb_jia_ge, R.id.rb_shai_xuan, R.id.rb_buxian,
            R.id.rb_three_yixia, R.id.rb_three_to_five, R.id.rb_five_to_seven, R.id.rb_seven_to_nine, R.id.rb_nine_to_twelve,
            R.id.rb_tlv_to_sixtn, R.id.rb_sixtn_to_tweenty, R.id.rb_above_tweenty, R.id.ll_paixu_01, R.id.ll_paixu_02, R.id.ll_paixu_03,
            R.id.ll_paixu_04, R.id.ll_paixu_05, R.id.ll_paixu_06, R.id.id_total_pop, R.id.btn_commit,
            R.id.btn_dow_price_reduce, R.id.btn_dow_price_add, R.id.btn_top_price_reduce,
            R.id.btn_top_price_add, R.id.ll_jiage, R.id.ll_paixu})
    @Override
    public void onClick(View view) {
        // One switch handles every view id listed in the @OnClick annotation above. The ll_jiage
        // id is listed there but has no case here, so taps on it do nothing.
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.ll_search_in_second_car:
                // START_TYPE is set before the launch; the search result comes back through
                // onActivityResult under REQUEST_SEARCH.
                Intent intent = new Intent(this, SearchActivity.class);
                START_TYPE = "1";
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            case R.id.rb_paixu:
                // When paixuRb is true, the overlay opens with the sort panel and the price panel
                // hidden. When it is false, everything is hidden and the tab selection is cleared.
                if (paixuRb) {
                    idTotalPop.setVisibility(View.VISIBLE);
                    llPaixu.setVisibility(View.VISIBLE);
                    llJiage.setVisibility(View.GONE);
                    rbPaixu.setSelected(paixuRb);
                } else {
                    idTotalPop.setVisibility(View.GONE);
                    llPaixu.setVisibility(View.GONE);
                    llJiage.setVisibility(View.GONE);
                    rgLayout.clearCheck();
                }
                // Flips only this tab's flag and resets the price flag, so the next price-tab tap
                // opens its panel.
                paixuRb = !paixuRb;
                jiageRb = true;
                break;
            // Brand and screening open their own screens, so both flags are reset and any open
            // panel is closed first.
            case R.id.rb_pin_pai:
                paixuRb = true;
                jiageRb = true;
                closePopUp();
                startActivityForResult(new Intent(this, CarBrandSelectorActivity.class), REQUEST_BRAND);
                break;
            case R.id.rb_jia_ge:
                // Mirrors the sort tab, but opens the price panel instead and leaves paixuRb at
                // true.
                if (jiageRb) {
                    idTotalPop.setVisibility(View.VISIBLE);
                    llPaixu.setVisibility(View.GONE);
                    llJiage.setVisibility(View.VISIBLE);
                    rbJiaGe.setSelected(jiageRb);
                } else {
                    closePopUp();
                    rgLayout.clearCheck();
                }
                jiageRb = !jiageRb;
                paixuRb = true;
                break;
            case R.id.rb_shai_xuan:
                paixuRb = true;
                jiageRb = true;
                closePopUp();
                startActivityForResult(new Intent(this, CarUserdScreenActivity.class), REQUEST_SCREEN);
                break;
            // A tap on the overlay outside a panel closes it and resets both flags, so the next
            // tap on either tab opens a panel again.
            case R.id.id_total_pop:
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                break;
            // Each preset labels the price tab, clears the other preset groups, closes the panels,
            // sets the bounds and fetches page 1. The group number passed to clearJiaGe is 1 for
            // this preset and the next two, 2 for the 5-to-12 presets and 3 for the rest.
            case R.id.rb_buxian:
                rbJiaGe.setText(rbBuxian.getText().toString());
                clearJiaGe(1);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                top_price = "";
                dow_price = "";
                pageNum = 1;
                requestData();
                // The stepper values reset to their opening 0 and 1, the labels to "0万" and "不限", so
                // the custom-range panel does not keep showing a range that the preset has replaced.
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.rb_three_yixia:
                rbJiaGe.setText(rbThreeYixia.getText().toString());
                clearJiaGe(1);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                // This preset sets only an upper bound: top_price "3" with an empty dow_price.
                top_price = "3";
                dow_price = "";
                pageNum = 1;
                requestData();
                // The label taken from the button text just above is replaced with this fixed
                // text. The same happens in each of the following presets.
                rbJiaGe.setText("3万以下");
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.rb_three_to_five:
                rbJiaGe.setText(rbThreeToFive.getText().toString());
                clearJiaGe(1);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                top_price = "5";
                dow_price = "3";
                pageNum = 1;
                requestData();
                rbJiaGe.setText("3万-5万");
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.rb_five_to_seven:
                rbJiaGe.setText(rbFiveToSeven.getText().toString());
                clearJiaGe(2);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                top_price = "7";
                dow_price = "5";
                pageNum = 1;
                requestData();
                rbJiaGe.setText("5万-7万");
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.rb_seven_to_nine:
                rbJiaGe.setText(rbSevenToNine.getText().toString());
                clearJiaGe(2);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                top_price = "9";
                dow_price = "7";
                pageNum = 1;
                requestData();
                rbJiaGe.setText("7万-9万");
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.rb_nine_to_twelve:
                rbJiaGe.setText(rbNineToTwelve.getText().toString());
                clearJiaGe(2);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                top_price = "12";
                dow_price = "9";
                pageNum = 1;
                requestData();
                rbJiaGe.setText("9万-12万");
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.rb_tlv_to_sixtn:
                rbJiaGe.setText(rbTlvToSixtn.getText().toString());
                clearJiaGe(3);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                top_price = "16";
                dow_price = "12";
                pageNum = 1;
                requestData();
                rbJiaGe.setText("12万-16万");
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.rb_sixtn_to_tweenty:
                rbJiaGe.setText(rbSixtnToTweenty.getText().toString());
                clearJiaGe(3);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                top_price = "20";
                dow_price = "16";
                pageNum = 1;
                requestData();
                rbJiaGe.setText("16万-20万");
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.rb_above_tweenty:
                rbJiaGe.setText(rbAboveTweenty.getText().toString());
                clearJiaGe(3);
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                // The reverse of the 3-and-under case: only a lower bound of "20", with an empty
                // top_price.
                top_price = "";
                dow_price = "20";
                pageNum = 1;
                requestData();
                rbJiaGe.setText("20万以上");
                startPrice = 0;
                endPrice = 1;
                tvDowPrice.setText(startPrice + "万");
                tvTopPrice.setText("不限");
                break;
            case R.id.btn_commit:
                // The bounds come from the label text by cutting at "万". For example, "2万" gives
                // dow_price "2" and "5万" gives top_price "5", and the tab then reads "2万-5万". A
                // top label of "不限" gives an empty top_price and a tab reading "2万-不限".
                dow_price = tvDowPrice.getText().toString().split("万")[0];
                if (tvTopPrice.getText().toString().equals("不限"))
                    top_price = "";
                else
                    top_price = tvTopPrice.getText().toString().split("万")[0];
                rbJiaGe.setText(tvDowPrice.getText().toString() + "-" + tvTopPrice.getText().toString());
                rgLayout.clearCheck();
                closePopUp();
                pageNum = 1;
                requestData();
                break;
            case R.id.btn_dow_price_reduce:
                // The lower value never goes below 0. When the top label reads "不限", endPrice is
                // pulled along to stay one above, so start 3 and end 4 become start 2 and end 3.
                // When the top label shows a number, endPrice stays as it is.
                if (startPrice != 0) {
                    startPrice--;
                    if (tvTopPrice.getText().toString().equals("不限"))
                        endPrice = startPrice + 1;
                }
                tvDowPrice.setText(startPrice + "万");
                // dow_price is updated at once, but nothing is fetched until btn_commit.
                dow_price = startPrice + "";
                // A custom range replaces any preset, so all three preset groups are unchecked.
                rbJiage01.clearCheck();
                rbJiage02.clearCheck();
                rbJiage03.clearCheck();
                break;
            case R.id.btn_dow_price_add:
                // The lower value has no upper limit, and endPrice always becomes start+1. For
                // example, start 2 goes to 3 with end 4, and the top label shows "4万" only if it
                // is not "不限".
                startPrice++;
                endPrice = startPrice + 1;
                tvDowPrice.setText(startPrice + "万");
                if (!tvTopPrice.getText().toString().equals("不限"))
                    tvTopPrice.setText(endPrice + "万");
                dow_price = startPrice + "";
                rbJiage01.clearCheck();
                rbJiage02.clearCheck();
                rbJiage03.clearCheck();
                break;
            case R.id.btn_top_price_reduce:
                // When the gap is exactly 1, the top switches to "不限" instead of dropping to the
                // lower value, and endPrice is left unchanged. For example, start 2 and end 3
                // leave end at 3 and the label at "不限".
                if (endPrice - startPrice == 1) {
                    tvTopPrice.setText("不限");
                } else {
                    endPrice--;
                    tvTopPrice.setText(endPrice + "万");
                }
                rbJiage01.clearCheck();
                rbJiage02.clearCheck();
                rbJiage03.clearCheck();
                break;
            case R.id.btn_top_price_add:
                // From "不限", the first tap shows the current endPrice without adding to it. Later
                // taps add 1: end 3 shows "3万" and then "4万". top_price itself is set only at
                // commit.
                if (!tvTopPrice.getText().toString().equals("不限"))
                    endPrice++;
                tvTopPrice.setText(endPrice + "万");
                rbJiage01.clearCheck();
                rbJiage02.clearCheck();
                rbJiage03.clearCheck();
                break;
            case R.id.ll_paixu_01:
                // Each sort row first resets all six rows and then highlights its own icon, text
                // and check mark. It also renames the sort tab and sends sortType "1" through "6"
                // by row, restarting at page 1.
                clearPaiXu();
                ivZhinengpaixu.setImageResource(R.drawable.icon_zhinengpaixu_check);
                tvZhinengpaixu.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivCheck01.setVisibility(View.VISIBLE);
                rbPaixu.setText("智能排序");
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                sortType = "1";
                pageNum = 1;
                requestData();
                break;
            case R.id.ll_paixu_02:
                clearPaiXu();
                ivZuixinshangjia.setImageResource(R.drawable.icon_zuixinshangjia_check);
                tvZuixinshangjia.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivCheck02.setVisibility(View.VISIBLE);
                rbPaixu.setText("最新上架");
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                sortType = "2";
                pageNum = 1;
                requestData();
                break;
            case R.id.ll_paixu_03:
                clearPaiXu();
                ivJiagezuidi.setImageResource(R.drawable.icon_jiagezuidi_check);
                tvJiagezuidi.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivCheck03.setVisibility(View.VISIBLE);
                rbPaixu.setText("价格最低");
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                sortType = "3";
                pageNum = 1;
                requestData();
                break;
            case R.id.ll_paixu_04:
                clearPaiXu();
                ivJiagezuigao.setImageResource(R.drawable.icon_jiagezuigao_check);
                tvJiagezuigao.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivCheck04.setVisibility(View.VISIBLE);
                rbPaixu.setText("价格最高");
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                sortType = "4";
                pageNum = 1;
                requestData();
                break;
            case R.id.ll_paixu_05:
                clearPaiXu();
                ivChelingzuiduan.setImageResource(R.drawable.icon_chelingzuiduan_check);
                tvChelingzuiduan.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivCheck05.setVisibility(View.VISIBLE);
                rbPaixu.setText("车龄最短");
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                sortType = "5";
                pageNum = 1;
                requestData();
                break;
            case R.id.ll_paixu_06:
                clearPaiXu();
                ivLichengzuishao.setImageResource(R.drawable.icon_lichengzuishao_check);
                tvLichengzuishao.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivCheck06.setVisibility(View.VISIBLE);
                rbPaixu.setText("里程最少");
                closePopUp();
                rgLayout.clearCheck();
                paixuRb = true;
                jiageRb = true;
                sortType = "6";
                pageNum = 1;
                requestData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change filters. Every accepted result restarts at page 1 before
        // its fetch.
        if (resultCode == RESULT_OK) {
            pageNum = 1;
            switch (requestCode) {
                case REQUEST_SCREEN:
                    checkAndGetIntent(data);
                    requestData();
                    break;
                case REQUEST_BRAND:
                    car_brand = data.getStringExtra("car_brand");
                    // An empty brand from the selector resets the tab to "不限品牌"; otherwise the tab
                    // shows the chosen brand.
                    if (car_brand.equals(""))
                        rbPinPai.setText("不限品牌");
                    else
                        rbPinPai.setText(car_brand);
                    requestData();
                    break;
                case REQUEST_SEARCH:
                    // A search result replaces car_brand and fetches again, but leaves the brand
                    // tab's text unchanged.
                    car_brand = data.getStringExtra("car_brand");
                    requestData();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only extras that are present and non-empty overwrite a filter. An absent or empty extra
     * keeps the previous value, so a screening result never turns a set filter back to empty.
     */
    private void checkAndGetIntent(Intent data) {//判断并取出跳转过来的数据
        if (data.hasExtra("car_type") && !StringUtils.isEmpty(data.getStringExtra("car_type"))) {
            car_type = data.getStringExtra("car_type");
        }
        if (data.hasExtra("car_color") && !StringUtils.isEmpty(data.getStringExtra("car_color"))) {
            car_color = data.getStringExtra("car_color");
        }
        if (data.hasExtra("transmission") && !StringUtils.isEmpty(data.getStringExtra("transmission"))) {
            transmission = data.getStringExtra("transmission");
        }
        if (data.hasExtra("seatno") && !StringUtils.isEmpty(data.getStringExtra("seatno"))) {
            seatno = data.getStringExtra("seatno");
        }
        if (data.hasExtra("car_abel") && !StringUtils.isEmpty(data.getStringExtra("car_abel"))) {
            car_abel = data.getStringExtra("car_abel");
        }
        if (data.hasExtra("top_mileage") && !StringUtils.isEmpty(data.getStringExtra("top_mileage"))) {
            top_mileage = data.getStringExtra("top_mileage");
        }
        if (data.hasExtra("dow_mileage") && !StringUtils.isEmpty(data.getStringExtra("dow_mileage"))) {
            dow_mileage = data.getStringExtra("dow_mileage");
        }
        if (data.hasExtra("top_displacement") && !StringUtils.isEmpty(data.getStringExtra("top_displacement"))) {
            top_displacement = data.getStringExtra("top_displacement");
        }
        if (data.hasExtra("dow_displacement") && !StringUtils.isEmpty(data.getStringExtra("dow_displacement"))) {
            dow_displacement = data.getStringExtra("dow_displacement");
        }
        if (data.hasExtra("top_car_age") && !StringUtils.isEmpty(data.getStringExtra("top_car_age"))) {
            top_car_age = data.getStringExtra("top_car_age");
        }
        if (data.hasExtra("dow_car_age") && !StringUtils.isEmpty(data.getStringExtra("dow_car_age"))) {
            dow_car_age = data.getStringExtra("dow_car_age");
        }
        if (data.hasExtra("emission_standard") && !StringUtils.isEmpty(data.getStringExtra("emission_standard"))) {
            emission_standard = data.getStringExtra("emission_standard");
        }
        if (data.hasExtra("oil_type") && !StringUtils.isEmpty(data.getStringExtra("oil_type"))) {
            oil_type = data.getStringExtra("oil_type");
        }
        if (data.hasExtra("countrie") && !StringUtils.isEmpty(data.getStringExtra("countrie"))) {
            countrie = data.getStringExtra("countrie");
        }
    }

    /**
     * Hides the overlay and both panels. It does not touch paixuRb or jiageRb; callers reset those
     * themselves.
     */
    private void closePopUp() {  //关闭弹出层
        idTotalPop.setVisibility(View.GONE);
        llJiage.setVisibility(View.GONE);
        llPaixu.setVisibility(View.GONE);
    }

    /**
     * Returns all six sort rows to their plain icon, dark text color and hidden check mark, so
     * exactly one row is highlighted after a selection.
     */
    private void clearPaiXu() { //清除选择
        ivZhinengpaixu.setImageResource(R.drawable.icon_zhinengpaixu);
        tvZhinengpaixu.setTextColor(getResources().getColor(R.color.dark_black_text));
        ivCheck01.setVisibility(View.INVISIBLE);

        ivZuixinshangjia.setImageResource(R.drawable.icon_zuixinshangjia);
        tvZuixinshangjia.setTextColor(getResources().getColor(R.color.dark_black_text));
        ivCheck02.setVisibility(View.INVISIBLE);

        ivJiagezuidi.setImageResource(R.drawable.icon_jiagezuidi);
        tvJiagezuidi.setTextColor(getResources().getColor(R.color.dark_black_text));
        ivCheck03.setVisibility(View.INVISIBLE);

        ivJiagezuigao.setImageResource(R.drawable.icon_jiagezuigao);
        tvJiagezuigao.setTextColor(getResources().getColor(R.color.dark_black_text));
        ivCheck04.setVisibility(View.INVISIBLE);

        ivChelingzuiduan.setImageResource(R.drawable.icon_chelingzuiduan);
        tvChelingzuiduan.setTextColor(getResources().getColor(R.color.dark_black_text));
        ivCheck05.setVisibility(View.INVISIBLE);

        ivLichengzuishao.setImageResource(R.drawable.icon_lichengzuishao);
        tvLichengzuishao.setTextColor(getResources().getColor(R.color.dark_black_text));
        ivCheck06.setVisibility(View.INVISIBLE);
    }

    /**
     * Unchecks every preset group other than group i; 4 unchecks all three, and any other value
     * does nothing.
     */
    private void clearJiaGe(int i) {//清除其他价格分组的选中状态
        switch (i) {
            case 1:
                rbJiage02.clearCheck();
                rbJiage03.clearCheck();
                break;
            case 2:
                rbJiage01.clearCheck();
                rbJiage03.clearCheck();
                break;
            case 3:
                rbJiage01.clearCheck();
                rbJiage02.clearCheck();
                break;
            case 4:
                rbJiage01.clearCheck();
                rbJiage02.clearCheck();
                rbJiage03.clearCheck();
                break;
        }
    }


    /**
     * Reads an asset line by line as UTF-8 and ends each line with "\n". On IOException it returns
     * whatever was set before, which is the initial empty string.
     */
    public String readTextFromAsset(Context context, String filename) {
        String result = "";
        StringBuilder sb = new StringBuilder("");
        try {
            InputStream input = context.getAssets().open(filename);
            if (input != null) {
                BufferedReader buf = new BufferedReader(new InputStreamReader(
                        input, "UTF-8"));
                while (buf.ready()) {
                    sb.append(buf.readLine() + "\n");
                }
                result = sb.toString();
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
