/*
 * Collects a car's province and city, brand, series and three typed-in numbers, then posts them as
 * a new car. On creation it asks the server for the city list and the brand list; every reply
 * comes back through onSuccess, keyed by a request code, where it fills spinners and sets
 * listeners that store the chosen city code, brand id and series id in fields. Picking a brand
 * sends a series request, and that reply rebuilds the series spinner. Submitting needs a non-empty
 * engine-number field, sends the fields, and on a reply flag of 1 opens the car detail screen with
 * the returned message, otherwise toasts it.
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.requestbean.AddCarBean;
import com.allevo.shellriders.homepage.bean.requestbean.CarBrandBean;
import com.allevo.shellriders.homepage.bean.requestbean.CarSeriesBean;
import com.allevo.shellriders.homepage.bean.requestbean.GetCitysBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarBrandRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarseriesRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CityRsBean;
import com.allevo.shellriders.persionalcenter.MyCarDetailInfoActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WzcxActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    /**
     * Request code for the add-car post, so onSuccess can tell its reply apart from the three
     * lookup replies.
     */
    private static final int ADDCAR = 4;
    private Spinner spinnerSheng;
    private Spinner spinnerShi;
    private Spinner spinnerChexing;
    private Spinner spinnerChexi;

    private Button btnSubmit;
    private ImageButton leftBtn;
    private TextView centerTitle;
    private ArrayAdapter<String> adapterShi;
    private CityRsBean cityRsBean;
    /**
     * Request codes 1 to 3 are distinct so onSuccess can route each reply to its own case.
     */
    private static final int GET_CITY = 1;
    private static final int GET_CAR_BRAND = 2;
    private static final int CARSERIES = 3;

    /**
     * City code from the city spinner. It stays null until that spinner reports a selection and is
     * sent as it is.
     */
    private String currentCityId;
    /**
     * One list of city names per province, at the same index as the province in the province
     * spinner; listShi_id below holds the matching city codes at the same two indices.
     */
    private List<List<String>> listShi;
    private List<List<String>> listShi_id;
    private ArrayAdapter<String> adapterSheng;
    /**
     * Index of the chosen province. It starts at 0 to match the first province's cities, which are
     * shown before any province is picked.
     */
    private int currentShengPosition = 0;
    private EditText edCph;
    private EditText edCjh;
    private EditText edFdjh;
    /**
     * Brand and series ids sent with the car. The brand one is set when brands load and when a
     * brand is picked; the series one is set by each series reply and series pick.
     */
    private String currentBrandId;
    private String currentSeriesid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzcx);
        // init must run first so the spinner and text fields exist before any reply tries to fill
        // them.
        init();
        initHttp();
    }

    /**
     * Fires both lookups together. Each reply only touches its own spinners and fields, so the
     * city data and the brand data can be handled in either order.
     */
    private void initHttp() {
        GetCitysBean getCitysBean = new GetCitysBean();
        HttpUtil.postHttp(this,GET_CITY,getCitysBean,this);
        CarBrandBean carBrandBean = new CarBrandBean();
        HttpUtil.getHttp(this,GET_CAR_BRAND,carBrandBean,this);
    }

    private void init() {
        btnSubmit = (Button) findViewById(R.id.btnSubmitWzcx);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        edCph = (EditText) findViewById(R.id.edCph);
        edCjh = (EditText) findViewById(R.id.edCjh);
        edFdjh = (EditText) findViewById(R.id.edFdjh);
        btnSubmit.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        spinnerSheng = (Spinner) findViewById(R.id.spinnerSheng);
        spinnerShi = (Spinner) findViewById(R.id.spinnerShi);
        spinnerChexing = (Spinner) findViewById(R.id.spinnerChexing);
        spinnerChexi = (Spinner) findViewById(R.id.spinnerCheXi);
        centerTitle.setText("添加车辆");
        centerTitle.setTextColor(Color.WHITE);
        leftBtn.setImageResource(R.drawable.icon_back);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
            case R.id.btnSubmitWzcx:
                // Only the engine number is checked. The plate and frame numbers and the three
                // selected ids go out as they are, even if empty or null.
                String edFdjh_et = edFdjh.getText().toString().trim();
                if (TextUtils.isEmpty(edFdjh_et)){
                    ToastUtil.showShort(this,"请输入发动机号");
                    break;
                }
                // Argument order is plate field text, brand id, series id, frame field text, city
                // code, engine field text.
                AddCarBean addCarBean = new AddCarBean(edCph.getText().toString().trim(),currentBrandId,
                        currentSeriesid,edCjh.getText().toString().trim(),currentCityId,edFdjh.getText().toString().trim());
                HttpUtil.postHttp(this,ADDCAR,addCarBean,this);
                break;
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case GET_CITY:
                cityRsBean = new Gson().fromJson(result,CityRsBean.class);

                List<String> stringsSheng = new ArrayList<>();
                listShi = new ArrayList<>();
                listShi_id = new ArrayList<>();
                // For province i this builds its name plus a city-name list and a city-code list
                // in the same j order. A (province, city) position pair then maps to a code: the
                // second city of the third province is listShi_id.get(2).get(1).
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {

                    stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());


                    List<String> stringsShi= new ArrayList<>();
                    ArrayList<String> stringsShi_id= new ArrayList<>();
                    for (int j = 0; j < cityRsBean.getResponse().get(i).getCitys().size(); j++) {
                        CityRsBean.ResponseBean responseBean = cityRsBean.getResponse().get(i);
                        CityRsBean.ResponseBean.CitysBean citysBean = responseBean.getCitys().get(j);
                        stringsShi.add(citysBean.getCity_name());
                        stringsShi_id.add(citysBean.getCity_code());
                    }
                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }
                adapterSheng = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringsSheng);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSheng.setAdapter(adapterSheng);
                spinnerSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Stored before the city adapter is swapped, so the city listener reads
                        // codes from this province's row and not from the one chosen before.
                        currentShengPosition = position;
                        List<String> strings = listShi.get(position);
                        adapterShi = new ArrayAdapter<>(WzcxActivity.this, android.R.layout.simple_spinner_item, strings);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();
                        // Picking 山东 also preselects 济南 in the new city list.
                        if (spinnerSheng.getSelectedItem().toString().equals("山东")){
                            Utils.setSpinnerItemSelectedByValue(spinnerShi,"济南");
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // Shows the first province's cities before any province selection arrives. This
                // reads index 0, so the reply must hold at least one province.
                adapterShi = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listShi.get(0));
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerShi.setAdapter(adapterShi);
                spinnerShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Both indices must refer to the same province whose cities are in the
                        // adapter. That is why currentShengPosition is updated before each adapter
                        // swap.
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Runs last, after both listeners are in place, so the province listener handles
                // this default and loads its cities.
                Utils.setSpinnerItemSelectedByValue(spinnerSheng,"山东");
                break;
            case GET_CAR_BRAND:
                CarBrandRsBean carBrandRsBean = new Gson().fromJson(result, CarBrandRsBean.class);
                List<String> strings = new ArrayList<>();
                // Brand ids in the same order as the names in the brand spinner, so a spinner
                // position gives its id directly.
                final List<String> listId = new ArrayList<>();
                int size = carBrandRsBean.getResponse().size();
                for (int i = 0; i < size; i++) {
                    CarBrandRsBean.ResponseBean responseBean = carBrandRsBean.getResponse().get(i);
                    strings.add(responseBean.getBrandname());
                    listId.add(responseBean.getBrandid());
                }
                ArrayAdapter<String> adapterChexing = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strings);
                adapterChexing.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerChexing.setAdapter(adapterChexing);
                spinnerChexing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each brand pick asks for that brand's series. The reply rebuilds the
                        // series spinner and resets the series id.
                        String s = listId.get(position);
                        CarSeriesBean carSeriesBean = new CarSeriesBean(s);
                        HttpUtil.getHttp(WzcxActivity.this,CARSERIES,carSeriesBean,WzcxActivity.this);
                        currentBrandId = listId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Defaults to the first brand and loads its series at once. This reads index 0, so
                // the reply must hold at least one brand.
                currentBrandId = listId.get(0);
                CarSeriesBean carSeriesBean = new CarSeriesBean(listId.get(0));
                HttpUtil.getHttp(this,CARSERIES,carSeriesBean,this);
                break;
            case CARSERIES:
                // Each series reply replaces the adapter and the listener. The listener captures
                // this reply's chexiId, so a pick always reads ids from the list on screen.
                CarseriesRsBean carseriesRsBean = new Gson().fromJson(result, CarseriesRsBean.class);
                int size1 = carseriesRsBean.getResponse().size();
                List<String> chexiNames = new ArrayList<>();
                final List<String> chexiId = new ArrayList<>();
                for (int i = 0; i < size1; i++) {
                    chexiNames.add(carseriesRsBean.getResponse().get(i).getCarseries());
                    chexiId.add(carseriesRsBean.getResponse().get(i).getSeriesid());


                }
                ArrayAdapter chexiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, chexiNames);
                chexiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerChexi.setAdapter(chexiAdapter);
                spinnerChexi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        currentSeriesid = chexiId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Resets to the first series of the latest brand, or to none if it has no series.
                currentSeriesid = chexiId.isEmpty() ? null : chexiId.get(0);
                break;
            case ADDCAR:
                // The add-car reply is read as plain JSON. getInt and getString throw
                // JSONException when "flag" or "msg" is missing, and onSuccess passes that on to
                // its caller.
                JSONObject jsonObject1 = new JSONObject(result);
                if (jsonObject1.getInt("flag") == 1){
                    Intent intent = new Intent();
                    // The server's message goes to the detail screen under the extra key "0".
                    intent.putExtra("0",jsonObject1.getString("msg"));
                    Utils.intentChecker(WzcxActivity.this,MyCarDetailInfoActivity.class,intent);
                }else {
                    Toast.makeText(WzcxActivity.this,jsonObject1.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
