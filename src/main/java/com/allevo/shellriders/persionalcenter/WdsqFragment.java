/*
 * Shows a menu of six kinds of application and opens the matching list when one is tapped. Each
 * TextView uses this fragment as its click listener, and onClick maps the tapped view's id to one
 * ShenqingListActivity.EXTRA_TYPE value. That value goes as an extra in a new Intent, which
 * Utils.intentChecker receives together with ShenqingListActivity.class. The inflated layout is
 * cached and detached from its old parent, so the fragment reuses one view tree when it is shown
 * again.
 */
package com.allevo.shellriders.persionalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.tools.Utils;

/**
 * 我的申请
 */
public class WdsqFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached layout that is reused across onCreateView calls instead of being inflated again.
     */
    private View rootView;
    private TextView txtDksq;
    private TextView txtGpnssq;
    private TextView txtWdsjsq;
    private TextView txtWymcsq;
    private TextView txtDbbxsq;
    private TextView txtJftx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wdsq, null);
        }
        // The cached view is removed from its previous container, because a view that already has
        // a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up in onViewCreated, after onCreateView has returned the layout, so
        // findViewById searches the view that was just attached.
        initView(view);
    }

    /**
     * All six entries share this fragment as their listener, so a new entry needs both a listener
     * registration here and a case in onClick.
     */
    private void initView(View view) {
        txtDksq = (TextView) view.findViewById(R.id.txtDksq);
        txtGpnssq = (TextView) view.findViewById(R.id.txtGpnssq);
        txtWdsjsq = (TextView) view.findViewById(R.id.txtWdsjsq);
        txtWymcsq = (TextView) view.findViewById(R.id.txtWymcsq);
        txtDbbxsq = (TextView) view.findViewById(R.id.txtDbbxsq);
        txtJftx = (TextView) view.findViewById(R.id.txtJftx);

        txtDksq.setOnClickListener(this);
        txtGpnssq.setOnClickListener(this);
        txtWdsjsq.setOnClickListener(this);
        txtWymcsq.setOnClickListener(this);
        txtDbbxsq.setOnClickListener(this);
        txtJftx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case differs only in the EXTRA_TYPE value. An id with no case does nothing, and
        // every entry opens the same ShenqingListActivity.
        switch (v.getId()) {
            case R.id.txtDksq:
                // The intent names no target class itself. The class is passed beside it to
                // Utils.intentChecker, and the extra tells the list screen which kind of
                // application to show.
                Intent intent1 = new Intent();
                intent1.putExtra(ShenqingListActivity.EXTRA_TYPE, ShenqingListActivity.EXTRA_TYPE_LOADLIST);
                Utils.intentChecker(getActivity(), ShenqingListActivity.class, intent1);
                break;
            case R.id.txtGpnssq:
                Intent intent2 = new Intent();
                intent2.putExtra(ShenqingListActivity.EXTRA_TYPE, ShenqingListActivity.EXTRA_TYPE_REVIEWLIST);
                Utils.intentChecker(getActivity(), ShenqingListActivity.class, intent2);
                break;
            case R.id.txtWdsjsq:
                Intent intent3 = new Intent();
                intent3.putExtra(ShenqingListActivity.EXTRA_TYPE, ShenqingListActivity.EXTRA_TYPE_DRIVERLIST);
                Utils.intentChecker(getActivity(), ShenqingListActivity.class, intent3);
                break;
            case R.id.txtWymcsq:
                Intent intent4 = new Intent();
                intent4.putExtra(ShenqingListActivity.EXTRA_TYPE, ShenqingListActivity.EXTRA_TYPE_SALELIST);
                Utils.intentChecker(getActivity(), ShenqingListActivity.class, intent4);
                break;
            case R.id.txtDbbxsq:
                Intent intent5 = new Intent();
                intent5.putExtra(ShenqingListActivity.EXTRA_TYPE, ShenqingListActivity.EXTRA_TYPE_INSURANCELIST);
                Utils.intentChecker(getActivity(), ShenqingListActivity.class, intent5);
                break;
            case R.id.txtJftx:
                Intent intent6 = new Intent();
                intent6.putExtra(ShenqingListActivity.EXTRA_TYPE, ShenqingListActivity.EXTRA_TYPE_WITHDRAWLIST);
                Utils.intentChecker(getActivity(), ShenqingListActivity.class, intent6);
                break;
        }
    }
}
