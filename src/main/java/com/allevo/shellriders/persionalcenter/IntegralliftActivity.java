/*
 * Lets the user turn account points into a bank withdrawal. On creation it requests the saved card
 * list. When that reply arrives, a spinner is filled with the cards, and picking one copies the
 * holder name, card number and bank into the form. A watcher on the points field keeps a yuan
 * preview beside it. Tapping the submit image checks the fields in a fixed order and, only if all
 * pass, posts the withdrawal. Both replies reach onSuccess, which tells them apart by the request
 * tag.
 */
package com.allevo.shellriders.persionalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.persionalcenter.bean.responsebean.CardBean;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class IntegralliftActivity extends BaseActivity implements HttpUtil.HttpCallBack {

    private Spinner sp_card;
    private EditText ed_car_person, ed_kaihuhang, ed_car_number, ed_jifen, ed_password;
    private TextView txt_jifen;
    private TextView txt_money_jf;
    //标题栏相关
    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private ImageView imgbtn;

    /**
     * Tags passed with each request; onSuccess switches on them to tell the card-list reply from
     * the withdrawal reply.
     */
    private static final int CARDLIST = 1;
    private static final int WITHDRAW = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrallift);
        initView();
        initHttp();
    }

    /**
     * 初始化网络请求
     */
    private void initHttp() {
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("cardList"));
        HttpUtil.getHttp(this, CARDLIST, r, this);

    }

    private void initView() {
        //标题栏
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        txt_jifen = (TextView) findViewById(R.id.txt_jifen);
        ed_jifen = (EditText) findViewById(R.id.ed_jifen);
        txt_money_jf = (TextView) findViewById(R.id.txt_money_jf);
        sp_card = (Spinner) findViewById(R.id.sp_card);
        ed_car_person = (EditText) findViewById(R.id.ed_car_person);
        ed_kaihuhang = (EditText) findViewById(R.id.ed_kaihuhang);
        ed_car_number = (EditText) findViewById(R.id.ed_car_number);
        imgbtn = (ImageView) findViewById(R.id.imgbtn);

        // The balance shown here is the same value submit later parses to reject a points amount
        // that is larger.
        txt_jifen.setText("积分数量：" + MyAccountManagerUtil.getPoint());

        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        centerTitle.setText("积分提现");
        centerTitle.setTextColor(Color.WHITE);

        imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });


        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        ed_jifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The raw field text is shown as the yuan amount unchanged and untrimmed, so
                // typing 50 shows "积分=50元". Clearing the field falls back to "积分=0元".
                if (ed_jifen.getText().toString().length() > 0) {
                    txt_money_jf.setText(String.format("积分=%s元", ed_jifen.getText().toString()));
                } else {
                    txt_money_jf.setText("积分=0元");
                }
            }
        });
        ed_password = (EditText) findViewById(R.id.ed_password);
    }

    /**
     * Checks run in order: points, holder, bank, card number, password. The first failure shows a
     * toast and returns, so nothing is sent. Points must not exceed the balance when both are
     * compared as floats. With a balance of "100", an input of "120" is rejected and "100" is
     * accepted, since only a strictly greater value fails.
     */
    private void submit() {
        String jifen = ed_jifen.getText().toString().trim();
        if (TextUtils.isEmpty(jifen)) {
            Toast.makeText(IntegralliftActivity.this, "提现积分不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (Float.parseFloat(jifen) > Float.parseFloat(MyAccountManagerUtil.getPoint())) {
                Toast.makeText(this, "提现积分输入错误", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        String person = ed_car_person.getText().toString().trim();
        if (TextUtils.isEmpty(person)) {
            Toast.makeText(IntegralliftActivity.this, "输入持卡人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String kaihuhang = ed_kaihuhang.getText().toString().trim();
        if (TextUtils.isEmpty(kaihuhang)) {
            Toast.makeText(IntegralliftActivity.this, "输入开户行", Toast.LENGTH_SHORT).show();
            return;
        }
        String number = ed_car_number.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(IntegralliftActivity.this, "输入卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        String password = ed_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(IntegralliftActivity.this, "输入登录密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The trimmed points text is sent as "money" exactly as typed, with no conversion.
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("withdraw"));
        r.addBodyParameter("money", jifen);
        r.addBodyParameter("realname", person); //提现人的真实姓名
        r.addBodyParameter("bank", kaihuhang);  //银行卡开户行
        r.addBodyParameter("account", number);   //银行卡号
        r.addBodyParameter("password", password);
        HttpUtil.postHttp(this, WITHDRAW, r, this);
    }

    /**
     * Runs with the reply text for whichever request carried the given tag. A JSON error from the
     * withdrawal branch propagates through the declared JSONException.
     */
    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case CARDLIST:
                CardBean bean = new Gson().fromJson(result, CardBean.class);
                // When the list is empty, no adapter is set and the card fields must be typed by
                // hand.
                if (bean.getResponse().size() > 0) {

                    // Both view methods are overridden so the spinner shows each card's bank name
                    // instead of the bean's default text. Each method reuses convertView when it
                    // is given. Both layouts must contain a TextView with id android.R.id.text1.
                    final ArrayAdapter<CardBean.ResponseBean> arrayAdapter = new ArrayAdapter<CardBean.ResponseBean>(this, R.layout.simple_spinner_item, bean.getResponse()) {

                        /**
                         * Spinner当前选中项的显示
                         */
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view;
                            if (convertView == null) {
                                LayoutInflater inflater = LayoutInflater.from(IntegralliftActivity.this);
                                view = inflater.inflate(R.layout.simple_spinner_item, parent, false);
                            } else {
                                view = convertView;
                            }
                            TextView text = (TextView) view.findViewById(android.R.id.text1);
                            text.setText(getItem(position).getBank());

                            return view;
                        }

                        /**
                         * 下拉展开后各项的显示
                         */
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view;
                            if (convertView == null) {
                                LayoutInflater inflater = LayoutInflater.from(IntegralliftActivity.this);
                                view = inflater.inflate(R.layout.simple_spinner_drop_item, parent, false);
                            } else {
                                view = convertView;
                            }
                            TextView text = (TextView) view.findViewById(android.R.id.text1);
                            text.setText(getItem(position).getBank());
                            return view;
                        }
                    };
                    sp_card.setAdapter(arrayAdapter);
                    arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_drop_item);


                    sp_card.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        // Holds the card most recently chosen in onItemSelected, so
                        // onNothingSelected can write the same values back.
                        CardBean.ResponseBean item;

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            try {
                                // 重置旧选中位置，使再次选择同一项也会回调
                                Field field1 = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                                field1.setAccessible(true);
                                field1.setInt(sp_card, AdapterView.INVALID_POSITION);
                            } catch (Exception e) {
                                // A platform that hides the field only loses the reselection
                                // callback; the chosen card still fills the form.
                            }
                            KLog.d();
                            // Choosing a card overwrites the three card fields, replacing anything
                            // the user typed there. Because the selection is reset above, picking
                            // the same card again also restores its values.
                            item = (CardBean.ResponseBean) adapterView.getAdapter().getItem(i);
                            ed_car_person.setText(item.getRealname());
                            ed_car_number.setText(item.getAccount());
                            ed_kaihuhang.setText(item.getBank());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            KLog.d();
                            // Refills the form from the last card chosen rather than clearing it.
                            ed_car_person.setText(item.getRealname());
                            ed_car_number.setText(item.getAccount());
                            ed_kaihuhang.setText(item.getBank());
                        }
                    });
                    sp_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            KLog.d();
                        }
                    });

                    sp_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KLog.d();
                        }
                    });
                }
                break;
            case WITHDRAW:
                // The withdrawal reply carries an integer "flag". Only the value 1 counts as
                // success; any other value shows the reply's "msg" text.
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.getInt("flag");
                if (1 == flag) {
                    // On success, ListViewActivity is opened with the EXTRA_VALUE_SHOURU type.
                    // This screen is not finished, so it stays on the back stack.
                    Intent intent = new Intent();
                    intent.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_SHOURU);
                    Utils.intentChecker(this, ListViewActivity.class, intent);
                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
