/*
 * Fragment form of the service menu screen: a six-entry grid and a free-text request box under an
 * orange title. onCreateView reuses one inflated view across calls, and onViewCreated looks up the
 * views and fills the grid from four parallel arrays. The grid handler maps positions to screens
 * or to a car lookup, and onClick submits the text. onSuccess handles both replies by the type
 * number sent with each request.
 */
package com.allevo.shellriders.butler_riders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.butler_riders.adapter.LayoutCygjMenuItemAdapter;
import com.allevo.shellriders.butler_riders.bean.requestbean.NeedBean;
import com.allevo.shellriders.butler_riders.bean.simplebean.CygjMenuItemBean;
import com.allevo.shellriders.homepage.InsuranceAgentActivity;
import com.allevo.shellriders.homepage.WzcxActivity;
import com.allevo.shellriders.persionalcenter.MyCarDetailInfoActivity;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyCarBean;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ButlerRidersFragment extends Fragment implements View.OnClickListener, HttpUtil.HttpCallBack {
    /**
     * Kept across onCreateView calls, so the same view tree is returned each time the fragment's
     * view is recreated.
     */
    private View rootView;
    private TextView centerTitle;
    private TextView rightImg;
    private ImageView rightImgPic;
    private ImageButton leftBtn;
    private RelativeLayout titleBorder;
    private MyGridView gridCygjMenu;
    private Button button;
    private EditText edXq;
    /**
     * The four arrays are read by the same index in onViewCreated; menuItemInt's length drives the
     * loop, so the others must be at least as long, and their order must match the cases in the
     * grid click handler.
     */
    private final String[] menuItemString = new String[]{"道路救援", "违章代办", "我要卖车", "挂牌年审", "我要司机", "代办保险"};
    private final String[] menuItemString_des = new String[]{"一键呼救", "省时省心", "高于市场价格", "专业代办", "长途代驾", "安全快捷\n官方承保"};
    private final int[] menuItemInt = new int[]{R.drawable.cygj_icon_dljy, R.drawable.cygj_icon_wzdb, R.drawable.cygj_icon_wymc, R.drawable.cygj_icon_gpns, R.drawable.cygj_icon_wysj, R.drawable.cygj_icon_dbx};
    /**
     * Pressed-state icons, paired with menuItemInt by index.
     */
    private final int[] menuItemIntParsed = new int[]{R.drawable.cygj_icon_dljy_pressed, R.drawable.cygj_icon_wzdb_pressed, R.drawable.cygj_icon_wymc_pressed, R.drawable.cygj_icon_gpns_pressed, R.drawable.cygj_icon_wysj_pressed, R.drawable.cygj_icon_dbx_pressed};
    private final static int NEED = 0x01;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so the view is created unattached and can be handed
            // back from later calls.
            rootView = inflater.inflate(R.layout.fragment_butler_riders, null);
        }
        // A cached view may still be attached to a container from an earlier pass; it is detached
        // here because a view that already has a parent cannot be added to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBorder = (RelativeLayout) view.findViewById(R.id.titleBorder);
        leftBtn = (ImageButton) view.findViewById(R.id.leftBtn);
        rightImg = (TextView) view.findViewById(R.id.rightImg);
        rightImgPic = (ImageView) view.findViewById(R.id.rightImgPic);
        centerTitle = (TextView) view.findViewById(R.id.centerTitle);
        gridCygjMenu = (MyGridView) view.findViewById(R.id.gridCygjMenu);
        centerTitle.setText("车友管家");
        centerTitle.setTextColor(Color.parseColor("#e67000"));
        // The grid gets a fresh adapter each time the view is created, rather than having entries
        // added to the earlier adapter.
        LayoutCygjMenuItemAdapter adapter = new LayoutCygjMenuItemAdapter(getActivity());
        gridCygjMenu.setAdapter(adapter);
        List<CygjMenuItemBean> list = new ArrayList<>();
        for (int i = 0; i < menuItemInt.length; i++) {
            String title = menuItemString[i];
            String des = menuItemString_des[i];
            int icon = menuItemInt[i];
            int icon_pressed = menuItemIntParsed[i];
            CygjMenuItemBean bean = new CygjMenuItemBean(icon, icon_pressed, title, des);
            list.add(bean);
        }
        adapter.addObjects(list);
        edXq = (EditText) view.findViewById(R.id.edXq);
        button = (Button) view.findViewById(R.id.button);
        // Only the submit button is registered with this listener, which is why onClick has a
        // single case.
        button.setOnClickListener(this);

        gridCygjMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the array order: 0 starts DljyActivity directly, 1 starts a car
                // lookup, and 2 to 5 go through Utils.intentChecker.
                switch (position) {
                    case 0://道路救援

                        Intent intent = new Intent(getActivity(), DljyActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case 1://违章代办
                        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("myCar"));
                        // The type 41 given here is matched by case 41 in onSuccess, which picks
                        // the next screen from the reply.
                        HttpUtil.getHttp(getActivity(),41,r,ButlerRidersFragment.this);
                        break;
                    case 2://我要卖车
                        Utils.intentChecker(getActivity(), SellCarActivity.class);
                        break;
                    case 3://挂牌年审
                        Utils.intentChecker(getActivity(), GpnsActivity.class);
                        break;
                    case 4://我要司机
                        Utils.intentChecker(getActivity(), WysjActivity.class);
                        break;
                    case 5://代办保险
                        Utils.intentChecker(getActivity(), InsuranceAgentActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // The emptiness check uses the untrimmed text while the trimmed text is sent. The
                // request carries type NEED so onSuccess can recognise its reply.
                if (TextUtils.isEmpty(edXq.getText().toString())){
                    Toast.makeText(getActivity(),"请先输入需求后再点击提交",Toast.LENGTH_SHORT).show();
                    return;
                }
                NeedBean bean = new NeedBean(edXq.getText().toString().trim());
                HttpUtil.postHttp(getActivity(), NEED,bean,this);
                break;
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case NEED:
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                // The input box is cleared only on this success path.
                edXq.setText("");
                break;
            case 41:
                Gson gson41 = new Gson();
                MyCarBean myCarBean = gson41.fromJson(result,MyCarBean.class);
                // A 401 flag opens the login screen and returns, skipping the branches below.
                if (myCarBean.getFlag().equals("401")){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    return;
                }
                if (myCarBean.getFlag().equals("200")){
                    Intent i = new Intent();
                    // The first car's id is passed under extra key "0", so a 200 reply is expected
                    // to list at least one car; any other flag opens WzcxActivity.
                    i.putExtra("0",myCarBean.getResponse().get(0).getId());
                    Utils.intentChecker(getActivity(),MyCarDetailInfoActivity.class,i);
                } else {
                    Utils.intentChecker(getActivity(), WzcxActivity.class);
                }
                break;
        }
    }
}
