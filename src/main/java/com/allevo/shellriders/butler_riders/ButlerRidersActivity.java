/*
 * Shows a six-entry service menu and a free-text request box on one screen. init fills the grid
 * from three parallel arrays and maps each grid position to a screen or a request. onClick handles
 * the back button and submits the text. onSuccess receives both network replies and tells them
 * apart by the type number passed with each request: NEED for the submitted text, and 41 for the
 * car lookup started from the second menu entry.
 */
package com.allevo.shellriders.butler_riders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.butler_riders.adapter.LayoutCygjMenuItemAdapter;
import com.allevo.shellriders.butler_riders.bean.requestbean.NeedBean;
import com.allevo.shellriders.butler_riders.bean.simplebean.CygjMenuItemBean;
import com.allevo.shellriders.homepage.InsuranceAgentActivity;
import com.allevo.shellriders.homepage.WzcxActivity;
import com.allevo.shellriders.persionalcenter.MyCarDetailInfoActivity;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyCarBean;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ButlerRidersActivity extends BaseActivity implements HttpUtil.HttpCallBack {
    @BindView(R.id.leftBtn)
    ImageButton leftBtn;
    @BindView(R.id.centerTitle)
    TextView centerTitle;
    @BindView(R.id.gridCygjMenu)
    MyGridView gridCygjMenu;
    @BindView(R.id.edXq)
    EditText edXq;
    @BindView(R.id.button)
    Button button;
    /**
     * The three arrays are read by the same index in init, so they must stay the same length and
     * in the same order as the cases in the grid click handler; the last entry has an empty title
     * and description.
     */
    private final String[] menuItemString = new String[]{"道路救援", "违章代办", "挂牌年审", "我要司机", "代办保险", ""};
    private final String[] menuItemString_des = new String[]{"一键呼救", "省时省心", "专业代办", "长途代驾", "安全快捷\n官方承保", ""};
    private final int[] menuItemInt = new int[]{R.drawable.daolujiuyuan, R.drawable.weizhang, R.drawable.guapai, R.drawable.wodesiji, R.drawable.daibanbaoxian, R.drawable.gengduo};
    /**
     * Type tag sent with the text submission and matched in onSuccess, which tells its reply apart
     * from the type-41 car lookup.
     */
    private final static int NEED = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butler_riders);
        // Binding has to follow setContentView, because the views it looks up only exist once the
        // layout is set.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        centerTitle.setText("车友管家");
        centerTitle.setTextColor(Color.WHITE);
        leftBtn.setImageResource(R.drawable.icon_back);
        LayoutCygjMenuItemAdapter adapter = new LayoutCygjMenuItemAdapter(this);
        gridCygjMenu.setAdapter(adapter);
        List<CygjMenuItemBean> list = new ArrayList<>();
        for (int i = 0; i < menuItemInt.length; i++) {
            String title = menuItemString[i];
            String des = menuItemString_des[i];
            int icon = menuItemInt[i];
            // The same drawable is given as both the normal and the pressed icon here.
            int icon_pressed = menuItemInt[i];
            CygjMenuItemBean bean = new CygjMenuItemBean(icon, icon_pressed, title, des);
            list.add(bean);
        }
        adapter.addObjects(list);

        gridCygjMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the array order in init: position 0 opens DljyActivity
                // directly, 2 to 4 go through Utils.intentChecker, and 5, the entry with no title,
                // only shows a toast.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(ButlerRidersActivity.this, DljyActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        // No screen opens here; the next step is chosen in onSuccess case 41 once
                        // the car list reply arrives.
                        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("myCar"));
                        HttpUtil.getHttp(ButlerRidersActivity.this,41,r,ButlerRidersActivity.this);
                        break;
                    case 2:
                        //挂牌年审
                        Utils.intentChecker(ButlerRidersActivity.this, GpnsActivity.class);
                        break;
                    case 3:
                        //我要司机
                        Utils.intentChecker(ButlerRidersActivity.this, WysjActivity.class);
                        break;
                    case 4:
                        Utils.intentChecker(ButlerRidersActivity.this, InsuranceAgentActivity.class);
                        break;
                    case 5:
                        ToastUtil.showShort(ButlerRidersActivity.this,"更多内容，敬请期待");
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case NEED:
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                // The input box is cleared only on this success path.
                edXq.setText("");
                break;
            case 41:
                Gson gson41 = new Gson();
                MyCarBean myCarBean = gson41.fromJson(result,MyCarBean.class);
                // A 401 flag opens the login screen and returns, so neither branch below runs.
                if (myCarBean.getFlag().equals("401")){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (myCarBean.getFlag().equals("200")){
                    Intent i = new Intent();
                    // The first car's id goes under extra key "0", so a 200 reply is expected to
                    // hold at least one car; any other flag opens WzcxActivity instead.
                    i.putExtra("0",myCarBean.getResponse().get(0).getId());
                    Utils.intentChecker(this, MyCarDetailInfoActivity.class,i);
                } else {
                    Utils.intentChecker(this, WzcxActivity.class);
                }
                break;
        }
    }

    @OnClick({R.id.leftBtn, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.button:
                // The emptiness check runs on the untrimmed text, while the trimmed text is what
                // is put into the NeedBean.
                if (TextUtils.isEmpty(edXq.getText().toString())){
                    Toast.makeText(this,"请先输入需求后再点击提交",Toast.LENGTH_SHORT).show();
                    return;
                }
                NeedBean bean = new NeedBean(edXq.getText().toString().trim());
                HttpUtil.postHttp(this, NEED,bean,this);
                break;
        }
    }
}
