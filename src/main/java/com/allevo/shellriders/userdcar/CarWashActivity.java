/*
 * Shows a list of car-wash businesses with three drop-down filters over it: area, maintenance type
 * and sort order. onCreate posts one request with a fixed city and coordinates, measures the
 * screen, fills placeholder sub-lists and wires the header and tab views. The area and sort popups
 * are built then, and the maintenance popup on its first tap. onSuccess parses the reply into
 * areas, maintenance categories with their child entries, and business items, then attaches the
 * areas to the area popup's list and the businesses to the main list. Picking an entry in any
 * popup writes its name onto the matching tab through setHeadText and closes the popup.
 */
package com.allevo.shellriders.userdcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.MapActivity;
import com.allevo.shellriders.homepage.adapter.CarWashBusinessListAdapter;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBaoYangRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBaoYangTRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBusinessDiquListRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBusinessListRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 服务网点的页面
 */

public class CarWashActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, HttpUtil.HttpCallBack {

    /**
     * lv1 and lv2 belong to the area popup: lv1 holds the areas once onSuccess runs, and lv2
     * receives the maintenance categories after an area is picked.
     */
    private ListView lv1, lv2;
    /**
     * lv3 is the sort popup's option list.
     */
    private ListView lv3, lv4;
    private MyAdapterLeft adapterleft;
    private MyAdapterRight adapterRight;
    private MyAdapterSon adapterleftson;
    /**
     * popLeft and popRight are created in intiView; popMid stays null until the maintenance tab is
     * first tapped.
     */
    private PopupWindow popLeft, popMid, popRight;
    private RadioGroup rg_btn;
    /**
     * Refers to whichever popup layout last assigned it: the area popup's at first, then the
     * maintenance popup's once that popup is built.
     */
    private LinearLayout ll2;
    private TextView quanchengdiqu, putongxiche, julizuijin, centerTitle;
    private ImageView icon1, icon2, icon3, rightImgPic;
    private ImageButton leftBtn;
    private RadioButton rb_quyu, rb_baoyang, rb_juli;
    private List<father> diqulist = new ArrayList<>();
    private List<father> fuwulist = new ArrayList<>();
    private List<son> sonlist, sonlist1, sonlist2, sonlist3, sonlist4, right;
    private boolean ll01 = false, ll02 = false, ll03 = false;
    /**
     * Full display size read by initScreenWidth; each popup is created with exactly these
     * dimensions, so it covers the whole screen.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Position last clicked in either the area list or the maintenance parent list, since both
     * handlers write it.
     */
    private int imaPosition;
    /**
     * Request tag passed to HttpUtil and matched in onSuccess to recognise the business-list
     * response.
     */
    public static final int INIT_CAR_WASH=1;
    /**
     * Body parameter keys used by requestData.
     */
    private final String CITY_NAME = "city_name";
    private final String LONGITUDE = "longitude";
    private final String LATITUDE = "latitude";
    private JSONArray cityList;
    private XListView mListview;
    private CarWashBusinessListAdapter businessListAdapter;
    /**
     * Filled by onSuccess: areas, maintenance categories, the child entries of the last parsed
     * product, and businesses. Each parse appends to these lists rather than clearing them.
     */
    ArrayList<CarWashBusinessDiquListRsBean> diQuList=new ArrayList<>();
    ArrayList<CarWashBaoYangRsBean> baoYangList =new ArrayList<>();
    ArrayList<CarWashBaoYangTRsBean> tRsBeanArrayList=new ArrayList<>();
    ArrayList<CarWashBusinessListRsBean> businessListRsBeen=new ArrayList<>();
 private int page=1;
    private  int epage=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash);
        // onSuccess writes into lv1 and mListview, which are only assigned by intiView and
        // the popups it builds. The response must therefore not be handled before intiView has
        // run.
        requestData();
        // Must run before intiView, which builds popups sized from screenWidth and screenHeight;
        // until this call both are 0.
        initScreenWidth();
        intifatherlist();
        intiView();
    }

    /**
     * Sends the business-list query with a fixed city name and longitude/latitude pair as POST
     * body parameters, passing this activity as the callback so the reply reaches onSuccess tagged
     * INIT_CAR_WASH.
     */
    private void requestData(){
        String url="http://api.carservice.example:39679/phone/cleancar/businesslist";
        RequestParams params=new RequestParams(url);
        params.addBodyParameter(CITY_NAME,"北京");
        params.addBodyParameter(LONGITUDE,"116.4135540000");
        params.addBodyParameter(LATITUDE,"39.9110130000");
        HttpUtil.postBkHttp(this,INIT_CAR_WASH,params,this);

    }

    /**
     * Binds the title bar, the three filter tabs and the business list, then builds the area and
     * sort popups so that onClick can show them without a null check. The back button finishes the
     * screen and the location icon opens MapActivity.
     */
    private void intiView() {
        mListview= (XListView) findViewById(R.id.lv_carwash_binsuness);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        centerTitle.setTextColor(Color.WHITE);
        centerTitle.setText("服务网点");
        leftBtn.setImageResource(R.drawable.icon_back);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        rightImgPic.setVisibility(View.VISIBLE);
        rightImgPic.setImageResource(R.drawable.dinwei);
        rightImgPic.setOnClickListener(this);
        rg_btn = (RadioGroup) findViewById(R.id.rg_layout);
        rb_quyu = (RadioButton) findViewById(R.id.rb_quyu);
        rb_baoyang = (RadioButton) findViewById(R.id.rb_baoyang);
        rb_juli = (RadioButton) findViewById(R.id.rb_juli);
        // activity_car_wash also serves the used-car list: show this screen's tabs, hide the list's controls
        for (View tab : new View[]{rb_quyu, rb_baoyang, rb_juli}) tab.setVisibility(View.VISIBLE);
        // Each of these ids must exist in activity_car_wash; findViewById returns null for a
        // missing one and setVisibility would then throw.
        for (int id : new int[]{R.id.rb_paixu, R.id.rb_pin_pai, R.id.rb_jia_ge, R.id.rb_shai_xuan, R.id.ll_search_in_second_car, R.id.sp_city})
            findViewById(id).setVisibility(View.GONE);
        rb_quyu.setOnClickListener(this);
        rb_baoyang.setOnClickListener(this);
        rb_juli.setOnClickListener(this);
        getPopLeft();
        getPopRight();
    }

    /**
     * Builds five placeholder child lists of 5, 15, 5, 6 and 13 entries. Each entry's id is its
     * index as text and its name is 子菜单 followed by that index, so the third entry of any list has
     * id "2" and name 子菜单2.
     */
    private void intifatherlist() {
        sonlist = new ArrayList<son>();
        sonlist1 = new ArrayList<son>();
        sonlist2 = new ArrayList<son>();
        sonlist3 = new ArrayList<son>();
        sonlist4 = new ArrayList<son>();  //声明子菜单的存放位置
        for (int i = 0; i < 5; i++) {
            son son = new son();
            son.setId(i + "");
            son.setName("子菜单" + i);
            sonlist.add(son);
        }
        for (int i = 0; i < 15; i++) {
            son son = new son();
            son.setId(i + "");
            son.setName("子菜单" + i);
            sonlist1.add(son);
        }
        for (int i = 0; i < 5; i++) {
            son son = new son();
            son.setId(i + "");
            son.setName("子菜单" + i);
            sonlist2.add(son);
        }
        for (int i = 0; i < 6; i++) {
            son son = new son();
            son.setId(i + "");
            son.setName("子菜单" + i);
            sonlist3.add(son);
        }
        for (int i = 0; i < 13; i++) {
            son son = new son();
            son.setId(i + "");
            son.setName("子菜单" + i);
            sonlist4.add(son);
        }
    }

    private void initScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    @Override
    public void onClick(View v) {
        // Tabs open their popups anchored under the radio group. Only the maintenance popup may
        // need creating here, because the other two already exist from intiView.
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightImgPic:
                // MapActivity is started on top of this screen, which stays on the back stack
                // underneath it.
                Intent intent = new Intent(getBaseContext(), MapActivity.class);
                startActivity(intent);
                break;
            case R.id.rb_quyu:
                popLeft.showAsDropDown(rg_btn);
                break;
            case R.id.rb_baoyang:
                if (popMid == null) initPopMiddle();
                popMid.showAsDropDown(rg_btn);
                break;
            case R.id.rb_juli:
                popRight.showAsDropDown(rg_btn);
                break;
        }
    }

    /**
     * Required by PopupWindow.OnDismissListener and left empty.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * Toggles the area popup. If it exists, it is dismissed and the tab is unchecked when
     * isSelected reports true; otherwise it is created but not shown. intiView calls this while
     * popLeft is still null, so that call takes the creation path.
     */
    private void getPopLeft() {  //区域pop
        if (popLeft != null) {
            popLeft.dismiss();
            if (rb_quyu.isSelected()) {
                rb_quyu.setChecked(false);
            }
        } else {
            initPopLeft();
        }
    }

    /**
     * Same toggle as getPopLeft, applied to the maintenance popup and its tab.
     */
    private void getPopMid() {   //保养pop
        if (popMid != null) {
            popMid.dismiss();
            if (rb_baoyang.isSelected()) {
                rb_baoyang.setChecked(false);
            }
        } else {
            initPopMiddle();
        }
    }

    /**
     * Same toggle for the sort popup; the call from intiView creates it.
     */
    private void getPopRight() {   //距离pop
        if (popRight != null) {
            popRight.dismiss();
            if (rb_juli.isSelected()) {
                rb_juli.setChecked(false);
            }
        } else {
            initPopRight();
        }
    }

    /**
     * Creates the area popup full-screen and focusable, so it receives the back key and touches
     * before the activity does.
     */
    protected void initPopLeft() {   //区域pop
        View left_view = getLayoutInflater().inflate(R.layout.popleft, null, false);
        left_view.setFocusable(true);
        left_view.setFocusableInTouchMode(true);
        popLeft = new PopupWindow(left_view, screenWidth, screenHeight, true);
        popLeft.setFocusable(true);
        // Back dismisses the popup and returns true to consume the key; other keys return false
        // and pass on.
        left_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        popLeft.dismiss();
                        if (rb_quyu.isSelected()) {
                            rb_quyu.setChecked(false);
                        }
                        return true;
                }
                return false;
            }
        });

        // Any touch reaching the root view closes the popup; returning false leaves the event
        // unconsumed so it can continue to the lists.
        left_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popLeft != null && popLeft.isShowing()) {
                    popLeft.dismiss();
                    if (rb_quyu.isSelected()) {
                        rb_quyu.setChecked(false);
                    }
                }
                return false;
            }
        });
        lv1 = (ListView) left_view.findViewById(R.id.lv1);
        lv2 = (ListView) left_view.findViewById(R.id.lv2);
        ll2 = (LinearLayout) left_view.findViewById(R.id.ll2);
        // lv1 has no adapter until onSuccess, so this handler, and adapterleft inside it, are
        // reached only once areas are loaded; position then indexes diQuList one-to-one.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  //父列表的点击事件
                //更新后面的listview
                adapterleft.setSelectItem(position);
                imaPosition = position;
                adapterleft.notifyDataSetChanged();
                // lv2 gets a fresh adapter over the maintenance categories on every area pick,
                // whichever area was chosen.
                MyAdapterRight adapterRight=new MyAdapterRight(CarWashActivity.this,baoYangList);
                lv2.setAdapter(adapterRight);
                String name = diQuList.get(position).getName();
                setHeadText(1, name);
                popLeft.dismiss();
                if (rb_quyu.isSelected()) {
                    rb_quyu.setChecked(false);
                }
            }
        });

    }

    /**
     * Creates the maintenance popup with the same full-screen, back-key and touch handling as the
     * area popup.
     */
    protected void initPopMiddle() {     //保养pop
        View left_view = getLayoutInflater().inflate(R.layout.popmiddle, null, false);
        left_view.setFocusable(true);
        left_view.setFocusableInTouchMode(true);
        popMid = new PopupWindow(left_view, screenWidth, screenHeight, true);
        popMid.setFocusable(true);
        left_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        popMid.dismiss();
                        if (rb_baoyang.isSelected()) {
                            rb_baoyang.setChecked(false);
                        }
                        return true;
                }
                return false;
            }
        });

        left_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popMid != null && popMid.isShowing()) {
                    popMid.dismiss();
                    if (rb_baoyang.isSelected()) {
                        rb_baoyang.setChecked(false);
                    }
                }
                return false;
            }
        });
        // lv1 and lv2 here are this popup's own lists; the fields stay the area popup's, which
        // onSuccess and the area clicks fill. ll2 is reassigned to this popup's view.
        final ListView lv1 = (ListView) left_view.findViewById(R.id.lv1);
        final ListView lv2 = (ListView) left_view.findViewById(R.id.lv2);
        ll2 = (LinearLayout) left_view.findViewById(R.id.ll2);
         // Built over baoYangList when the tab is first tapped; the popup is created once and
         // reused on later taps.
         final MyAdapterRight adapterRight=new MyAdapterRight(this, baoYangList);
        lv1.setAdapter(adapterRight);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterRight.setSelectItem(position);
                imaPosition = position;
                adapterRight.notifyDataSetChanged();

            // getSonList must not be null here; every category built in onSuccess receives a list
            // through setSonList, possibly empty. A category whose title array had two entries
            // fills lv2 with those two and waits for a second tap, while one with an empty title
            // array is chosen at once.
            if(!baoYangList.get(position).getSonList().isEmpty()){
                final MyAdapterRight adapterSon = new MyAdapterRight(CarWashActivity.this, baoYangList.get(position).getSonList());
                lv2.setAdapter(adapterSon);
                lv2.setVisibility(View.VISIBLE);
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        adapterSon.setSelectItem(position);
                        String name = adapterSon.getItem(position).getName();
                        setHeadText(2, name);
                        popMid.dismiss();
                        if (rb_baoyang.isSelected()) {
                            rb_baoyang.setChecked(false);
                        }
                    }
                });
            }else {
                // A category without children is itself the choice, so its own name goes on the
                // tab.
                String name = baoYangList.get(position).getName();
                setHeadText(2, name);
                popMid.dismiss();
                if (rb_baoyang.isSelected()) {
                    rb_baoyang.setChecked(false);
                }

            }

            }
        });

    }

    /**
     * Creates the sort popup with the same popup handling and a fixed list of four options.
     */
    protected void initPopRight() {    //距离pop
        View left_right = getLayoutInflater().inflate(R.layout.popright, null, false);
        left_right.setFocusable(true);
        left_right.setFocusableInTouchMode(true);
        popRight = new PopupWindow(left_right, screenWidth, screenHeight, true);
        popRight.setFocusable(true);
        left_right.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        popRight.dismiss();
                        if (rb_juli.isSelected()) {
                            rb_juli.setChecked(false);
                        }
                        return true;
                }
                return false;
            }
        });

        left_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popRight != null && popRight.isShowing()) {
                    popRight.dismiss();
                    if (rb_juli.isSelected()) {
                        rb_juli.setChecked(false);
                    }
                }
                return false;
            }
        });
        lv3 = (ListView) left_right.findViewById(R.id.lv3);
        right = new ArrayList<son>();
        // Ids are the index as text: "0" nearest, "1" lowest price, "2" most orders, "3" highest
        // rating.
        for (int i = 0; i < 4; i++) {
            son s2 = new son();
            s2.setId(i + "");
            if (i == 0) {
                s2.setName("距离最近");
            }
            if (i == 1) {
                s2.setName("价格最低");
            }
            if (i == 2) {
                s2.setName("单量最多");
            }
            if (i == 3) {
                s2.setName("评分最高");
            }
            right.add(s2);
        }
        adapterleftson = new MyAdapterSon(this, right);
        lv3.setAdapter(adapterleftson);
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Besides the adapter's selection, picking an option only relabels the tab and
                // closes the popup; no new request is sent from here.
                adapterleftson.setSelectItem(position);
                //接收对应的position然后传出去
                String name = right.get(position).getName();
                setHeadText(3, name);
                popRight.dismiss();
                if (rb_juli.isSelected()) {
                    rb_juli.setChecked(false);
                }
            }
        });
    }

    /**
     * idx 1, 2 and 3 select the area, maintenance and sort tab; any other value changes nothing.
     */
    private void setHeadText(int idx, String text) {  //修改顶部text的方法
        switch (idx) {
            case 1:
                rb_quyu.setText(text);
                break;
            case 2:
                rb_baoyang.setText(text);
                break;
            case 3:
                rb_juli.setText(text);
                break;

        }
    }

    /**
     * Parses the business-list reply. Nothing changes unless the top-level result field is exactly
     * "success"; otherwise the lists and adapters stay as they were.
     */
    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case INIT_CAR_WASH:
                // Malformed text makes this constructor throw JSONException, which leaves the
                // method through its throws clause.
                JSONObject jsonObject=new JSONObject(result);
                String resultString=jsonObject.optString("result");
                if(resultString.equals("success")){
                    JSONObject data=jsonObject.optJSONObject("data");
                    Log.d("洗车服务",data.toString());
//                    初始化左边lv,表示的区域
                     cityList=data.optJSONArray("cityList");
                    // Each area takes id, name and pid; optInt reads a missing id or pid as 0 and
                    // optString a missing name as an empty string.
                    for (int i=0;i<cityList.length();i++){
                        CarWashBusinessDiquListRsBean carWashBusinessDiquListRsBean=new CarWashBusinessDiquListRsBean();
                        carWashBusinessDiquListRsBean.setId(cityList.getJSONObject(i).optInt("id"));
                        carWashBusinessDiquListRsBean.setName(cityList.getJSONObject(i).optString("name"));
                        carWashBusinessDiquListRsBean.setPid(cityList.getJSONObject(i).optInt("pid"));
                        diQuList.add(carWashBusinessDiquListRsBean);

                    }
                    // Setting lv1's adapter here is what makes the area list show entries and
                    // accept clicks.
                    adapterleft = new MyAdapterLeft(this, diQuList);
                    lv1.setAdapter(adapterleft);
                    JSONArray productList=data.optJSONArray("productList");
                    Log.d("汽车保养",productList.toString());
                    for (int i=0;i<productList.length();i++){
                        CarWashBaoYangRsBean bean=new CarWashBaoYangRsBean();
                        bean.setId(productList.getJSONObject(i).optInt("id"));
                        bean.setName(productList.getJSONObject(i).optString("name"));
                        bean.setPid(productList.getJSONObject(i).optInt("pid"));
                        baoYangList.add(bean);
                        // productChildList is indexed by the same i as productList. It needs at least
                        // as many entries as productList, and each entry needs a "title" array;
                        // getJSONObject and getJSONArray throw JSONException otherwise.
                        JSONArray productChildList=data.optJSONArray("productChildList");
                        JSONObject productChild=productChildList.getJSONObject(i);
                        JSONArray title=productChild.getJSONArray("title");
                        // A new list per product gives each category its own children; with one
                        // shared list every category would hold the children of all products.
                        // Products with 2 and 3 titles get son lists of 2 and 3 entries.
                        tRsBeanArrayList=new ArrayList<>();
                        for (int i1=0;i1<title.length();i1++){
                            CarWashBaoYangTRsBean tRsBean=new CarWashBaoYangTRsBean();
                            tRsBean.setId(title.getJSONObject(i1).optInt("id"));
                            tRsBean.setPid(title.getJSONObject(i1).optInt("pid"));
                            tRsBean.setName(title.getJSONObject(i1).optString("name"));
                            tRsBeanArrayList.add(tRsBean);

                        }
                        bean.setSonList(tRsBeanArrayList);
                    }
                    // Stored in the field only; the popups build their own adapters over
                    // baoYangList.
                    adapterRight = new MyAdapterRight(this, baoYangList);
                    // Businesses are read from the items array inside the page object of data.
                    JSONArray pageList=data.optJSONObject("page").optJSONArray("items");
                    Log.d("商家列表",pageList.toString());
                    for (int i=0;i<pageList.length();i++){
                        CarWashBusinessListRsBean businessListRsBean=new CarWashBusinessListRsBean();
                        businessListRsBean.setOrder_quantity(pageList.getJSONObject(i).optString("order_quantity"));
                        businessListRsBean.setProduct_subdivide(pageList.getJSONObject(i).optString("product_subdivide"));
                        businessListRsBean.setMini_car_old_price(pageList.getJSONObject(i).optString("mini_car_old_price"));
                        businessListRsBean.setProduct_type(pageList.getJSONObject(i).optString("product_type"));
                        businessListRsBean.setBusiness_name(pageList.getJSONObject(i).optString("business_name"));
                        businessListRsBean.setDistance(pageList.getJSONObject(i).optString("distance"));
                        businessListRsBean.setArea(pageList.getJSONObject(i).optString("area"));
                        businessListRsBean.setBusiness_id(pageList.getJSONObject(i).optString("business_id"));
                        businessListRsBean.setLongitude(pageList.getJSONObject(i).optString("longitude"));
                        businessListRsBean.setLatitude(pageList.getJSONObject(i).optString("latitude"));
                        businessListRsBean.setMinitype_car_price(pageList.getJSONObject(i).optString("minitype_car_price"));
                        businessListRsBeen.add(businessListRsBean);
                    }
                    // A new adapter is created and attached on each successful reply, then given
                    // the parsed businesses.
                    businessListAdapter=new CarWashBusinessListAdapter(this);
                    mListview.setAdapter(businessListAdapter);
                    businessListAdapter.setObjects(businessListRsBeen);
                }
                break;
            default:
                break;
        }
    }
}
