/*
 * Loan application form: the user picks a loan kind and sub-type, enters a contact name, a phone
 * number and an SMS code, picks a province and city from two linked spinners, and submits. Every
 * network reply comes back through onSuccess, keyed by the request constant. GET_CITY fills the
 * spinners from the city list, SEND_CODE_LOAD shows the server message, and LOAD opens one of
 * three follow-up activities when the flag is 1. The two spinner listeners share listShi,
 * listShi_id, strings and currentShengPosition, so the city listener always reads whatever the
 * province listener last stored.
 */
package com.allevo.shellriders.carloan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.CydActivity;
import com.allevo.shellriders.homepage.FydActivity;
import com.allevo.shellriders.homepage.XydActivity;
import com.allevo.shellriders.homepage.bean.requestbean.GetCity35Bean;
import com.allevo.shellriders.homepage.bean.requestbean.GetCitysBean;
import com.allevo.shellriders.homepage.bean.requestbean.SendCodeLoadBean;
import com.allevo.shellriders.homepage.bean.responsebean.CityRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.GetCity35Rsbean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.NestRadioGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CarLoanFragment extends Fragment implements HttpUtil.HttpCallBack, View.OnClickListener {
    private ImageButton leftBtn;
    private TextView centerTitle, rightImg;
    private ImageView rightImgPic;
    private RelativeLayout titleBorder;

    private RadioButton rbCheyidai, rbFangyidai, rbXinyongdai;
    private EditText edLianxiren, edShoujihao, edYanzhengma;
    private TextView txtHuoquyanzhengma;
    private Spinner spSheng, spShi;
    private RadioButton rbYache, rbYaben, rbQkf, rbFqf, rbQt;
    private Button btnSubmit;
    private RadioGroup rbgCyd, rbgFyd;
    private NestRadioGroup rbgType;

    /**
     * Parallel per-province lists filled in onSuccess: for province index i, listShi.get(i) holds
     * the city names and listShi_id.get(i) the city codes, in the same order.
     */
    private ArrayList<List<String>> listShi = null;
    private ArrayList<List<String>> listShi_id = null;
    /**
     * City names of the province currently selected. The city listener indexes into it with the
     * city spinner's position.
     */
    private List<String> strings;
    private ArrayAdapter<String> adapterShi;
    private ArrayAdapter<String> adapterSheng;
    private GetCity35Rsbean chengshiBean;
    /**
     * Current selections. currentShi stays null until the city listener first runs, and submit()
     * refuses to send until then.
     */
    private String currentSheng, currentCityId, currentShi;
    private int currentShengPosition;
    private View rootView;
    private LinearLayout linearDaikuanleixing;

    /**
     * Request codes passed to HttpUtil and switched on in onSuccess; both city requests share
     * GET_CITY.
     */
    private static final int SEND_CODE_LOAD = 1;
    private static final int GET_CITY = 0x00000002;
    private static final int LOAD = 3;

    private TimeCount timeCount;
    /**
     * Codes sent with the LOAD request; onClick sets them from the checked radio buttons just
     * before sending.
     */
    private String load_type;
    private String load_way = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation instead of being inflated again each
        // time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_qcdk, null);
        }
        // A cached view may still sit in the old container; a View can have only one parent, so it
        // is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            KLog.d();
            parent.removeView(rootView);
        }
        initHttp();
        return rootView;
    }

    /**
     * 开启网络请求
     */
    private void initHttp() {
        // Both requests use GET_CITY, so both replies are parsed by the same CityRsBean branch of
        // onSuccess, and each reply rebuilds the spinners.
        GetCity35Bean cityBean = new GetCity35Bean("0");
        HttpUtil.getHttp(getActivity(), GET_CITY, cityBean, this);

        GetCitysBean citysBean = new GetCitysBean();
        HttpUtil.postHttp(getActivity(), GET_CITY, citysBean, this);
    }

    @Override
    public void onResume() {
        // Repeats the city requests on every resume; on first display this runs right after
        // onCreateView, so each request is sent twice.
        super.onResume();
        GetCity35Bean cityBean = new GetCity35Bean("0");
        HttpUtil.getHttp(getActivity(), GET_CITY, cityBean, this);

        GetCitysBean citysBean = new GetCitysBean();
        HttpUtil.postHttp(getActivity(), GET_CITY, citysBean, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftBtn = (ImageButton) view.findViewById(R.id.leftBtn);
        rightImg = (TextView) view.findViewById(R.id.rightImg);
        rightImgPic = (ImageView) view.findViewById(R.id.rightImgPic);
        centerTitle = (TextView) view.findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) view.findViewById(R.id.titleBorder);
        rbCheyidai = (RadioButton) view.findViewById(R.id.rbCheyidai);
        rbFangyidai = (RadioButton) view.findViewById(R.id.rbFangyidai);
        rbXinyongdai = (RadioButton) view.findViewById(R.id.rbXinyongdai);
        edLianxiren = (EditText) view.findViewById(R.id.edLianxiren);
        edShoujihao = (EditText) view.findViewById(R.id.edShoujihao);
        edYanzhengma = (EditText) view.findViewById(R.id.edYanzhengma);
        txtHuoquyanzhengma = (TextView) view
                .findViewById(R.id.txtHuoquyanzhengma);
        spSheng = (Spinner) view.findViewById(R.id.spSheng);
        spShi = (Spinner) view.findViewById(R.id.spShi);
        rbYache = (RadioButton) view.findViewById(R.id.rbYache);
        rbYaben = (RadioButton) view.findViewById(R.id.rbYaben);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        // The fragment is the click listener for both the submit button and the get-code text;
        // onClick tells them apart by view id.
        btnSubmit.setOnClickListener(this);
        centerTitle.setText(R.string.juyou_loans);
        centerTitle.setTextColor(Color.WHITE);
        // These defaults are set before the type listener below is attached.
        rbCheyidai.setChecked(true);
        rbYache.setChecked(true);

        txtHuoquyanzhengma.setOnClickListener(this);

        rbgType = (NestRadioGroup) view.findViewById(R.id.rbgType);
        rbgCyd = (RadioGroup) view.findViewById(R.id.rbgCyd);
        rbQkf = (RadioButton) view.findViewById(R.id.rbQkf);
        rbFqf = (RadioButton) view.findViewById(R.id.rbFqf);
        rbQt = (RadioButton) view.findViewById(R.id.rbQt);
        rbgFyd = (RadioGroup) view.findViewById(R.id.rbgFyd);

        // Car loan shows the rbgCyd sub-types and house loan shows rbgFyd with rbQkf re-checked;
        // both show the sub-type row. Credit loan hides the whole row and leaves both groups as
        // they were.
        rbgType.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbCheyidai:
                        rbgCyd.setVisibility(View.VISIBLE);
                        rbgFyd.setVisibility(View.GONE);
                        linearDaikuanleixing.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbFangyidai:
                        rbgCyd.setVisibility(View.GONE);
                        rbgFyd.setVisibility(View.VISIBLE);
                        rbQkf.setChecked(true);
                        linearDaikuanleixing.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbXinyongdai:
                        linearDaikuanleixing.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        // The listener above reads this field only when a check change happens, so it must be
        // assigned before any such change reaches it.
        linearDaikuanleixing = (LinearLayout) view.findViewById(R.id.linearDaikuanleixing);
        linearDaikuanleixing.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case SEND_CODE_LOAD:
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case GET_CITY:
                // For each province i, its name goes to stringsSheng and its cities' names and
                // codes go to listShi[i] and listShi_id[i]. Example: provinces A with cities x
                // (code 1) and y (code 2), then B with z (code 3), give stringsSheng [A, B],
                // listShi [[x, y], [z]] and listShi_id [[1, 2], [3]].
                CityRsBean cityRsBean = new Gson().fromJson(result, CityRsBean.class);
                final List<String> stringsSheng = new ArrayList<String>();
                listShi = new ArrayList<List<String>>();
                listShi_id = new ArrayList<List<String>>();
                for (int i = 0; i < cityRsBean.getResponse().size(); i++) {
                    stringsSheng.add(cityRsBean.getResponse().get(i).getProvince());
                    final List<String> stringsShi = new ArrayList<String>();
                    final List<String> stringsShi_id = new ArrayList<String>();
                    for (int j = 0; j < cityRsBean.getResponse().get(i).getCitys().size(); j++) {
                        CityRsBean.ResponseBean.CitysBean citysBean = cityRsBean.getResponse().get(i).getCitys().get(j);
                        stringsShi.add(citysBean.getCity_name());
                        stringsShi_id.add(citysBean.getCity_code());
                    }
                    listShi.add(stringsShi);
                    listShi_id.add(stringsShi_id);
                }

                adapterSheng = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stringsSheng);
                adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSheng.setAdapter(adapterSheng);
                spSheng.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View sheng,
                                               int position, long id) {
                        // Records the province name and index, then gives the city spinner a fresh
                        // adapter over that province's cities, so the city list always matches the
                        // chosen province.
                        currentSheng = stringsSheng.get(position);
                        KLog.d(currentSheng);
                        currentShengPosition = position;
                        strings = listShi.get(position);
                        adapterShi = new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_spinner_item, strings);
                        adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spShi.setAdapter(adapterShi);
                        adapterShi.notifyDataSetChanged();
                        // Picking the province 山东 also asks Utils to preselect the city 济南 in the
                        // new city list.
                        if (spSheng.getSelectedItem().toString().equals("山东")) {
                            Utils.setSpinnerItemSelectedByValue(spShi, "济南");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                // Until a province is selected, the city spinner shows province 0's cities. An
                // empty reply makes listShi.get(0) throw IndexOutOfBoundsException.
                strings = listShi.get(0);
                adapterShi = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strings);
                adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spShi.setAdapter(adapterShi);
                spShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View shi,
                                               int position, long id) {
                        // Uses currentShengPosition from the province listener to pick the code
                        // list, then the city position within it. Example: with province 1 chosen
                        // and city 0 picked, listShi_id [[1, 2], [3]] gives code 3.
                        currentCityId = listShi_id.get(currentShengPosition).get(position);
                        KLog.d(currentCityId);
                        KLog.d(strings.get(position));
                        currentShi = strings.get(position);
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                // Asks Utils to select the province whose text is 山东 as the initial choice.
                Utils.setSpinnerItemSelectedByValue(spSheng, "山东");
                break;
            case LOAD:
                JSONObject jsonObject2 = new JSONObject(result);
                // Flag 1 opens the follow-up screen for whichever loan kind is checked, with
                // credit loan as the fallback; any other flag shows the server's msg.
                if(jsonObject2.getInt("flag") == 1){
                    if (rbCheyidai.isChecked()) {  //车易贷
                        Intent intent = new Intent(getActivity(), CydActivity.class);
                        startActivity(intent);
                    }else if (rbFangyidai.isChecked()) {  //房易贷
                        Intent intent = new Intent(getActivity(), FydActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), XydActivity.class);
                        startActivity(intent);
                    }
                }else {
                    Toast.makeText(getActivity(), jsonObject2.getString("msg"), Toast.LENGTH_SHORT).show();

                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // submit() has already shown a toast for the first missing field, so nothing is
                // sent.
                if (!submit()) {
                    break;
                }
                String username = edLianxiren.getText().toString().trim();
                String phone = edShoujihao.getText().toString().trim();
                String checkCode = edYanzhengma.getText().toString().trim();
                // Province and city names are joined with no separator, e.g. 山东 and 济南 give 山东济南.
                String city = currentSheng + currentShi;
                // Car loan sends way 1, with type 1 for rbYaben and 2 otherwise. House loan sends
                // way 2, with type 3 for rbQkf, 4 for rbFqf and 5 otherwise. Credit loan sends way
                // 3 with an empty type. If no kind is checked, both keep their previous values.
                if (rbCheyidai.isChecked()) {
                    load_way = "1";
                    if (rbYaben.isChecked()) {
                        load_type = "1";
                    } else {
                        load_type = "2";
                    }
                } else if (rbFangyidai.isChecked()) {
                    load_way = "2";
                    if (rbQkf.isChecked()) {
                        load_type = "3";
                    } else if (rbFqf.isChecked()) {
                        load_type = "4";
                    } else {
                        load_type = "5";
                    }
                } else if (rbXinyongdai.isChecked()) {
                    load_way = "3";
                    load_type = "";
                }

                RequestParams requestParams = new RequestParams(HttpUtil.getBaseUrlClient("load"));
                requestParams.addBodyParameter("load_way", load_way);
                requestParams.addBodyParameter("load_type", load_type);
                requestParams.addBodyParameter("name", username);
                requestParams.addBodyParameter("phone", phone);
                requestParams.addBodyParameter("linecode", checkCode);
                requestParams.addBodyParameter("city", city);
                HttpUtil.postHttp(getActivity(), LOAD, requestParams, this);
                break;
            case R.id.txtHuoquyanzhengma:
                // An empty phone shows a toast. A phone that Utils.isPhone rejects does nothing at
                // all: no request and no countdown.
                String edShoujihaos = edShoujihao.getText().toString().trim();
                if (TextUtils.isEmpty(edShoujihaos)) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isPhone(edShoujihaos)) {
                    SendCodeLoadBean sendCodeBean = new SendCodeLoadBean(edShoujihaos);
                    HttpUtil.postHttp(getActivity(), SEND_CODE_LOAD, sendCodeBean, this);
                    // 60-second countdown ticking every second. Each tick makes the text
                    // unclickable, so it cannot be tapped again until onFinish.
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                    txtHuoquyanzhengma.setEnabled(true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 提交: answers whether contact, phone, code and city are all filled.
     */
    private boolean submit() {
        String edLianxirens = edLianxiren.getText().toString().trim();
        if (TextUtils.isEmpty(edLianxirens)) {
            Toast.makeText(getActivity(), "联系人不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String edShoujihaos = edShoujihao.getText().toString().trim();
            if (TextUtils.isEmpty(edShoujihaos)) {
                Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String edYanzhengmas = edYanzhengma.getText().toString().trim();
                if (TextUtils.isEmpty(edYanzhengmas)) {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (currentShi == null) {
                    Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drives the get-code label. Each tick shows the whole seconds left, e.g. 42500 ms gives 42秒
     * by integer division. onFinish shows the retry text and makes the label clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            txtHuoquyanzhengma.setText("重新验证");
            txtHuoquyanzhengma.setClickable(true);
        }

        public void onTick(long millisUntilFinished) {
            txtHuoquyanzhengma.setClickable(false);
            txtHuoquyanzhengma.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
