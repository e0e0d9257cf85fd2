/*
 * Shows a list of contacts for the type passed in through the intent extra and lets a tap on a row
 * start a phone call. onCreate reads the type, and initView picks the title from it. initHttp then
 * posts a RescueListBean request for the same type. The reply reaches onSuccess under the
 * RESCUELIST tag, where Gson parses it into the adapter and a click listener opens the dialer with
 * that row's phone number.
 */
package com.allevo.shellriders.butler_riders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.butler_riders.adapter.DljyAdapter;
import com.allevo.shellriders.butler_riders.bean.requestbean.RescueListBean;
import com.allevo.shellriders.butler_riders.bean.responsebean.RescueListRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * 免费报案
 *
 */
public class MfbaActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    /**
     * Request tag passed to HttpUtil.postHttp and matched in onSuccess, so this reply is told
     * apart from any other request's.
     */
    private static final int RESCUELIST = 1;
    /**
     * Key of the intent extra under which the caller puts the type string that onCreate reads.
     */
    public static final String EXTRA_TYPE = "0";
    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private ListView listBxgs;


    /**
     * Drives both the title shown in initView and the value sent in the rescue list request.
     */
    private String type;
    private TextView txtTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfba);
        // This read must come before initView and initHttp, because both use type, and initView
        // calls equals on it, so the extra must be present.
        type = getIntent().getStringExtra(EXTRA_TYPE);
        initView();
        initHttp();

    }


    private void initHttp() {
        RescueListBean rescueListBean = new RescueListBean(type);

        HttpUtil.postHttp(this, RESCUELIST, rescueListBean, this);
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        listBxgs = (ListView) findViewById(R.id.listBxgs);

        leftBtn.setOnClickListener(this);
        leftBtn.setImageResource(R.drawable.icon_back);

        centerTitle.setText("道路救援");
        centerTitle.setTextColor(getResources().getColor(R.color.white));

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        String title = "";
        // Only the types "1", "2" and "3" have a title, and any other value leaves txtTitle empty.
        if (type.equals("1")) {
            title = "保险公司免费报案";
        } else if (type.equals("2")) {
            title = "品牌售后支持";
        } else if (type.equals("3")) {
            title = "特约维修";
        }
        txtTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case RESCUELIST:
                RescueListRsBean rescueListRsBean = new Gson().fromJson(result, RescueListRsBean.class);
                final DljyAdapter dljyAdapter = new DljyAdapter(this);
                // A new adapter is attached on every reply, so a repeated reply replaces the old
                // rows instead of adding to them.
                listBxgs.setAdapter(dljyAdapter);

                // An empty or missing list only adds a toast, and the adapter is still filled
                // below, so the ListView just shows no rows.
                if (rescueListRsBean.getResponse() == null || rescueListRsBean.getResponse().size() == 0) {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                dljyAdapter.setObjects(rescueListRsBean.getResponse());

                listBxgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The cast requires the adapter's items to be
                        // RescueListRsBean.ResponseBean objects, the element type of the list
                        // given to setObjects.
                        RescueListRsBean.ResponseBean bean = (RescueListRsBean.ResponseBean) parent.getAdapter().getItem(position);
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                break;

        }

    }
}
