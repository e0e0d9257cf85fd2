/*
 * Shows one saved vehicle's details and violation summary, and lets the user re-query it by plate,
 * frame and engine number plus a chosen city. onCreate reads the car id from the intent, and
 * initHttp sends two requests: the car details (GET_CAR_INFO) and the province/city tree
 * (GET_CITY). Every response comes back through onSuccess, which switches on the request code. The
 * city response fills two linked spinners; picking a city stores its code in currentCityId and
 * requests the violation query. That query is tagged GET_CAR_INFO, so its reply is drawn by the
 * same branch as the initial details. The search button first posts the edited numbers
 * (QUERY_CAR), and only a "success" result leads on to that violation query.
 */
package com.allevo.shellriders.persionalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.WzcxActivity;
import com.allevo.shellriders.homepage.bean.requestbean.GetCitysBean;
import com.allevo.shellriders.homepage.bean.responsebean.CityRsBean;
import com.allevo.shellriders.persionalcenter.adapter.MyCarDetailInfoAdapter;
import com.allevo.shellriders.persionalcenter.bean.requestbean.IllegalQueryBean;
import com.allevo.shellriders.persionalcenter.bean.requestbean.MyCarInfoBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyCarDetailInfoRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MyCarDetailInfoActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
  private ImageButton leftBtn;
  private TextView rightImg;
  private ImageView rightImgPic;
  private TextView centerTitle;
  private RelativeLayout titleBorder;
  private EditText txtCph;
  private EditText txtCjh;
  private EditText txtFdjh;
  private Spinner spSheng;
  private Spinner spShi;
  private ImageButton ibtnSearch;
  private TextView txtLastInfo;
  private TextView txtWzTotal;
  private TextView txtFkTotal;
  private TextView txtKfTotal;
  private ListView listCarDetail;
  /**
   * Request codes passed to HttpUtil and handed back as the type argument of onSuccess; they must
   * stay distinct for the switch there to route replies.
   */
  private static final int GET_CAR_INFO = 1, GET_CITY = 2, QUERY_CAR = 3;
  /**
   * Intent extra key under which the caller passes the car id that onCreate reads.
   */
  public static final String EXTRA_CAR_ID = "0";
  private String strCarId;
  /**
   * Code of the selected city; it stays null until the city spinner reports a selection, and
   * loadIllegalQuery refuses to run without it.
   */
  private String currentCityId;
  private CityRsBean cityRsBean;
  /**
   * City names per province, indexed by province spinner position; listShi_id holds the matching
   * city codes at the same two indices, so both lists must be built together.
   */
  private ArrayList<List<String>> listShi;
  private ArrayList<List<String>> listShi_id;
  private ArrayAdapter<String> adapterSheng;
  private ArrayAdapter<String> adapterShi;
  /**
   * Province position last selected, read by the city listener to choose the right inner list of
   * listShi_id.
   */
  private int currentShengPosition;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_car_detail_info);
    initView();
    // The car id must be read before initHttp, because the detail request and every later query
    // send it.
    strCarId = getIntent().getStringExtra(EXTRA_CAR_ID);
    initHttp();
  }

  /**
   * Sends the detail POST and the city GET one after the other; each answers through onSuccess
   * under its own request code.
   */
  private void initHttp() {
    MyCarInfoBean bean = new MyCarInfoBean(strCarId);
    HttpUtil.postHttp(this, GET_CAR_INFO, bean, this);
    GetCitysBean getCitysBean = new GetCitysBean();
    HttpUtil.getHttp(this,GET_CITY, getCitysBean, this);
  }

  private void initView() {
    leftBtn = (ImageButton) findViewById(R.id.leftBtn);
    leftBtn.setImageResource(R.drawable.icon_back);
    leftBtn.setOnClickListener(this);
    rightImg = (TextView) findViewById(R.id.rightImg);
    rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
    centerTitle = (TextView) findViewById(R.id.centerTitle);
    titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
    txtCph = (EditText) findViewById(R.id.txtCph);
    txtCjh = (EditText) findViewById(R.id.txtCjh);
    txtFdjh = (EditText) findViewById(R.id.txtFdjh);
    spSheng = (Spinner) findViewById(R.id.spSheng);
    spShi = (Spinner) findViewById(R.id.spShi);
    ibtnSearch = (ImageButton) findViewById(R.id.ibtnSearch);
    txtLastInfo = (TextView) findViewById(R.id.txtLastInfo);
    txtWzTotal = (TextView) findViewById(R.id.txtWzTotal);
    txtFkTotal = (TextView) findViewById(R.id.txtFkTotal);
    txtKfTotal = (TextView) findViewById(R.id.txtKfTotal);
    listCarDetail = (ListView) findViewById(R.id.listCarDetail);
    rightImg.setText("添加车辆");
    rightImg.setTextColor(Color.WHITE);
    rightImg.setVisibility(View.VISIBLE);
    rightImg.setOnClickListener(this);
    rightImgPic.setVisibility(View.GONE);
    centerTitle.setText("车辆详情");
    centerTitle.setTextColor(Color.WHITE);
    centerTitle.setTextSize(20f);
    centerTitle.setVisibility(View.VISIBLE);
    leftBtn.setOnClickListener(this);
    ibtnSearch.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.leftBtn:
        finish();
        break;
      case R.id.rightImg:
        Utils.intentChecker(this, WzcxActivity.class);
        break;
      // Checks plate, frame and engine number in that order; the first empty one shows a toast and
      // the break skips the request, so requery runs only when all three are filled.
      case R.id.ibtnSearch:
        String str_txtCph = txtCph.getText().toString().trim();
        if (TextUtils.isEmpty(str_txtCph)) {
          ToastUtil.showShort(this, "请输入车牌号");
          break;
        }
        String str_txtCjh = txtCjh.getText().toString().trim();
        if (TextUtils.isEmpty(str_txtCjh)) {
          ToastUtil.showShort(this, "请输入车架号");
          break;
        }
        String str_txtFdjh = txtFdjh.getText().toString().trim();
        if (TextUtils.isEmpty(str_txtFdjh)) {
          ToastUtil.showShort(this, "请输入发动机号");
          break;
        }
        requery();
        break;
      default:
        break;
    }
  }

  /**
   * Re-reads and trims the three fields itself instead of taking them from onClick, and posts them
   * with the car id as form body parameters; the reply arrives as QUERY_CAR.
   */
  private void requery() {
    RequestParams params = new RequestParams(UrlConfig.CAR_QUERY);
    params.addBodyParameter("id", strCarId);
    params.addBodyParameter("cph", txtCph.getText().toString().trim());
    params.addBodyParameter("cjh", txtCjh.getText().toString().trim());
    params.addBodyParameter("fdjh", txtFdjh.getText().toString().trim());
    HttpUtil.postBkHttp(this, QUERY_CAR, params, this);
  }

  /**
   * With no city code it only shows a toast; otherwise it tags the query GET_CAR_INFO so the reply
   * reuses the detail-drawing branch of onSuccess.
   */
  private void loadIllegalQuery() {
    if(TextUtils.isEmpty(currentCityId)) {
      Toast.makeText(this, "请选择城市后重试" ,Toast.LENGTH_SHORT).show();
    }else {
      IllegalQueryBean illegalQueryBean = new IllegalQueryBean(strCarId, currentCityId);
      HttpUtil.postHttp(this, GET_CAR_INFO, illegalQueryBean, this);
    }
  }

  @Override public void onSuccess(int type, String result) throws JSONException {
    switch (type) {
      case QUERY_CAR:
        JSONObject jsonObject = new JSONObject(result);
        // Only a result field equal to "success" triggers the violation query; optString does not
        // return null for a missing field, so in that case the comparison is simply false.
        if(jsonObject.optString("result").equals("success")) {
          loadIllegalQuery();
          ToastUtil.showShort(this,  "正在查询……");
        }
      case GET_CAR_INFO:
        MyCarDetailInfoRsBean myCarDetailInfoRsBean =
          new Gson().fromJson(result, MyCarDetailInfoRsBean.class);
        // Fields are filled only when flag is "200"; any other flag leaves the screen as it was.
        if ("200".equals(myCarDetailInfoRsBean.getFlag())) {
          //车架号
          txtCjh.setText(myCarDetailInfoRsBean.getResponse1().getCjh());
          //车牌号
          txtCph.setText(myCarDetailInfoRsBean.getResponse1().getCph());
          //发动机号
          txtFdjh.setText(myCarDetailInfoRsBean.getResponse1().getFdjh());
          //更新时间
          txtLastInfo.setText(String.format("最后更新时间：%s(%s)", myCarDetailInfoRsBean.getResponse1().getBefore(),
            myCarDetailInfoRsBean.getResponse1().getUpdate_time()));
          //违章总数
          String spsWz = String.format("%d", Integer.valueOf(myCarDetailInfoRsBean.getResponse3().getCount()));
          // The span runs from index 0 to the end of the text, so the whole count is black; for
          // example "3" gets one span over [0,1).
          SpannableString spsWztotal = new SpannableString(spsWz);
          spsWztotal.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), "".length(),
            spsWz.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          txtWzTotal.setText(spsWztotal);
          //扣分分数
          String spsKf =
            String.format("%d", Integer.valueOf(myCarDetailInfoRsBean.getResponse3().getFen()));
          txtKfTotal.setText(spsKf);
          SpannableString spsKfString = new SpannableString(spsKf);
          spsKfString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), "".length(),
            spsKf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          txtKfTotal.setText(spsKfString);
          //罚款金额
          String spsFk =
            String.format("%d", Integer.valueOf(myCarDetailInfoRsBean.getResponse3().getMoney()));
          txtFkTotal.setText(spsFk);
          SpannableString spsFktotal = new SpannableString(spsFk);
          spsFktotal.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), "".length(),
            spsFk.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          txtFkTotal.setText(spsFktotal);
          // The list adapter is replaced only when response2 has entries; an empty list leaves any
          // earlier rows on screen.
          if (myCarDetailInfoRsBean.getResponse2().size() > 0) {
            MyCarDetailInfoAdapter adapter = new MyCarDetailInfoAdapter(this);
            listCarDetail.setAdapter(adapter);
            adapter.setObjects(myCarDetailInfoRsBean.getResponse2());
          }
        }
        break;
      case GET_CITY:
        cityRsBean = new Gson().fromJson(result, CityRsBean.class);
        List<String> stringsSheng = new ArrayList<>();
        listShi = new ArrayList<>();
        listShi_id = new ArrayList<>();
        // Walks provinces in response order. Each province name goes into stringsSheng, and its
        // city names and codes go into two new lists appended at the same index. For example, the
        // third city of the second province ends up at listShi.get(1).get(2) and
        // listShi_id.get(1).get(2).
        for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
          stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());
          List<String> stringsShi = new ArrayList<>();
          ArrayList<String> stringsShi_id = new ArrayList<>();
          for (int j = 0; j < cityRsBean.getResponse().get(i).getCitys().size(); j++) {
            CityRsBean.ResponseBean.CitysBean citysBean =
              cityRsBean.getResponse().get(i).getCitys().get(j);
            stringsShi.add(citysBean.getCity_name());
            stringsShi_id.add(citysBean.getCity_code());
          }
          listShi.add(stringsShi);
          listShi_id.add(stringsShi_id);
        }
        adapterSheng =
          new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringsSheng);
        adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSheng.setAdapter(adapterSheng);
        spSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
            // Stores the position before rebuilding the city adapter, so the city listener reads
            // codes from this same province when it fires for the new list.
            currentShengPosition = position;
            List<String> strings = listShi.get(position);
            adapterShi =
              new ArrayAdapter<>(MyCarDetailInfoActivity.this, android.R.layout.simple_spinner_item,
                strings);
            adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spShi.setAdapter(adapterShi);
            adapterShi.notifyDataSetChanged();
            // When the chosen province is 山东, the city spinner is preset to 济南 through
            // Utils.setSpinnerItemSelectedByValue.
            if(spSheng.getSelectedItem().toString().equals("山东")) {
              Utils.setSpinnerItemSelectedByValue(spShi, "济南");
            }
          }

          @Override public void onNothingSelected(AdapterView<?> parent) {

          }
        });

        // The first city list shown is the first province's, so the response must hold at least
        // one province or listShi.get(0) throws.
        adapterShi =
          new ArrayAdapter<>(MyCarDetailInfoActivity.this, android.R.layout.simple_spinner_item,
            listShi.get(0));
        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spShi.setAdapter(adapterShi);
        spShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
            // Looks up the code using the stored province position and this city position, then
            // requests the violation query at once; each city selection sends a request.
            currentCityId = listShi_id.get(currentShengPosition).get(position);
            KLog.d(currentCityId);
            loadIllegalQuery();
          }

          @Override public void onNothingSelected(AdapterView<?> parent) {

          }
        });
        // Done last so that both listeners are already attached when the province selection
        // changes.
        Utils.setSpinnerItemSelectedByValue(spSheng, "山东");
        break;
    }
  }
}
