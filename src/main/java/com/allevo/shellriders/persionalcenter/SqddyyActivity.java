/*
 * Hosts three tab fragments in one container, under a title bar with a back button, three tab
 * buttons and an underline image for each tab. bindView binds the views and listeners, and it
 * shows the first fragment when the container is empty. onCreate then either restores the
 * underline after recreation or switches to the tab named by the int extra under EXTRA_TYPE.
 * onClick swaps fragments when a tab is tapped. Each switch replaces the container's content and
 * calls hideLine before showing one underline, so only the chosen tab's underline stays visible.
 */
package com.allevo.shellriders.persionalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;

public class SqddyyActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private FrameLayout fragmentLayout;

    /**
     * One fragment instance per tab, created along with the activity. Indexes 0, 1 and 2 match the
     * btnWdsq, btnWddd and btnWdyy tabs and the extra values 0, 1 and 2. Every replace reuses the
     * same instance rather than creating a new one.
     */
    Fragment[] fragments = new Fragment[] { new WdsqFragment(),
            new WdddFragment(), new WdyyFragment()};
    private LinearLayout btnWdsq;
    private ImageView lineWdsq;
    private LinearLayout btnWddd;
    private ImageView lineWddd;
    private ImageView lineWdyy;
    private LinearLayout btnWdyy;
    FragmentManager fm;
    FragmentTransaction transaction;
    /**
     * Intent extra key. A value of 1 opens the second tab and 2 opens the third. Any other value,
     * or no extra at all, keeps the first tab.
     */
    public static final String EXTRA_TYPE = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqddyy);
        bindView();
        // bindView must run first. It sets fm and, unless fm has restored a tab, commits
        // fragments[0], which the switch below may then replace. A recreated activity keeps the
        // restored tab and shows its line.
        if (savedInstanceState != null) {
            Fragment shown = fm.findFragmentById(R.id.fragmentLayout);
            hideLine();
            (shown instanceof WdddFragment ? lineWddd : shown instanceof WdyyFragment ? lineWdyy : lineWdsq).setVisibility(View.VISIBLE);
        } else if (getIntent().hasExtra(EXTRA_TYPE)){
            int intExtra = getIntent().getIntExtra(EXTRA_TYPE, 0);
            switch (intExtra){
                case 1:
                    fm.beginTransaction().replace(R.id.fragmentLayout, fragments[1]).commit();
                    hideLine();
                    lineWddd.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fm.beginTransaction().replace(R.id.fragmentLayout, fragments[2]).commit();
                    hideLine();
                    lineWdyy.setVisibility(View.VISIBLE);
                default:
                    break;
            }
        }
    }

    private void bindView() {
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        fragmentLayout = (FrameLayout) findViewById(R.id.fragmentLayout);
        btnWdsq = (LinearLayout) findViewById(R.id.btnWdsq);
        lineWdsq = (ImageView) findViewById(R.id.lineWdsq);
        btnWddd = (LinearLayout) findViewById(R.id.btnWddd);
        lineWddd = (ImageView) findViewById(R.id.lineWddd);
        lineWdyy = (ImageView) findViewById(R.id.lineWdyy);
        btnWdyy = (LinearLayout) findViewById(R.id.btnWdyy);

        fm = getSupportFragmentManager();

        leftBtn.setOnClickListener(this);
        btnWddd.setOnClickListener(this);
        btnWdsq.setOnClickListener(this);
        btnWdyy.setOnClickListener(this);

        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("申请订单预约");
        centerTitle.setTextColor(Color.WHITE);

        // This check stops a recreated activity from covering the fragment the manager restored
        // with a new first-tab instance.
        if (fm.findFragmentById(R.id.fragmentLayout) == null) {
            fm.beginTransaction().replace(R.id.fragmentLayout, fragments[0]).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
            // Tapping the tab that is already shown still replaces it with the same instance and
            // redraws its underline.
            case R.id.btnWdsq:
                fm.beginTransaction().replace(R.id.fragmentLayout, fragments[0]).commit();
                hideLine();
                lineWdsq.setVisibility(View.VISIBLE);
                break;
            case R.id.btnWddd:
                fm.beginTransaction().replace(R.id.fragmentLayout, fragments[1]).commit();
                hideLine();
                lineWddd.setVisibility(View.VISIBLE);
                break;
            case R.id.btnWdyy:
                fm.beginTransaction().replace(R.id.fragmentLayout, fragments[2]).commit();
                hideLine();
                lineWdyy.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides all three underlines so the caller can show just one. INVISIBLE keeps their space in
     * the layout, so the tab row does not shift.
     */
    private void hideLine() {
        lineWddd.setVisibility(View.INVISIBLE);
        lineWdsq.setVisibility(View.INVISIBLE);
        lineWdyy.setVisibility(View.INVISIBLE);
    }
}
