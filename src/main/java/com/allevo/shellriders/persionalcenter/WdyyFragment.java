/*
 * Fetches pages of records from the "myOrder" endpoint with types set to "2" and shows them in a
 * pull-to-refresh XListView through WdyyAdapter. onResume and pull-down send page 1 with the code
 * MYORDER, and pull-up sends the next page with MORE_ORDER. The request code is chosen from p when
 * the request is sent. onSuccess uses that code, and also the current p for later pages, to decide
 * whether to build a fresh adapter or append to the existing one. Error and empty answers show a
 * toast and leave the list as it was.
 */
package com.allevo.shellriders.persionalcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.adapter.WdyyAdapter;
import com.allevo.shellriders.persionalcenter.bean.responsebean.WdyyBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class WdyyFragment extends Fragment implements HttpUtil.HttpCallBack {

    /**
     * Cached layout that is reused across onCreateView calls. It is detached from its old parent
     * before being returned.
     */
    private View rootView;

    private XListView list_wdyy;

    private static final int MYORDER = 1;
    /**
     * Request code of a later page, so that onSuccess appends only the answers of load-more.
     */
    private static final int MORE_ORDER = 2;
    /**
     * Page number sent as "p". It is set to 1 on resume and refresh and increased by load-more.
     */
    private int p = 1;

    private WdyyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wdyy, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment starts again from page 1, so the list is rebuilt from fresh
        // data.
        p = 1;
        initHttp();
    }

    private void initHttp() {
        RequestParams params = new RequestParams(HttpUtil.getBaseUrlClient("myOrder"));
        params.addBodyParameter("p", p + "");
        // Every request asks for "types" equal to "2"; the page is the only thing that changes
        // between requests.
        String type = "2";
        params.addBodyParameter("types", type);
        // For example, on resume p is 1, so the code is MYORDER. One pull-up makes p 2, so the
        // code is MORE_ORDER.
        HttpUtil.getHttp(getActivity(),p == 1 ? MYORDER : MORE_ORDER,params,this);
    }

    private void initView(View rootView) {
        list_wdyy = (XListView) rootView.findViewById(R.id.list_wdyy);
        list_wdyy.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                p = 1;
                initHttp();
                // The header shows the time the refresh request was sent.
                SimpleDateFormat format = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                format.applyPattern("yyyy-MM-dd HH:mm:ss");
                list_wdyy.setRefreshTime(format.format(new Date()));
            }

            @Override
            public void onLoadMore() {
                p++;
                initHttp();
            }
        });
        // Neither gesture is switched off anywhere in this class. An empty page only shows a
        // toast, and pull-up stays available.
        list_wdyy.setPullLoadEnable(true);
        list_wdyy.setPullRefreshEnable(true);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // Both indicators are stopped before parsing, so they end even when the answer is an
        // error.
        list_wdyy.stopLoadMore();
        list_wdyy.stopRefresh();
        switch (type){
            case MYORDER:
            case MORE_ORDER:
                JSONObject jsonObject = new JSONObject(result);
                // flag is read from a JSONObject first. Gson parses the text only when flag is
                // 200.
                int flag = jsonObject.getInt("flag");
                if (200 == flag) {
                    WdyyBean wdyyBean = new Gson().fromJson(result, WdyyBean.class);
                    if (wdyyBean.getResponse().size() > 0) {
                        // Page 1 builds a new adapter and attaches it. Later pages append to the
                        // adapter that page 1 created, unless a refresh or resume has since reset
                        // the page.
                        if (type == MYORDER) {
                            // A fresh adapter is made for each page-1 answer, so earlier pages are
                            // dropped with the old adapter.
                            adapter = new WdyyAdapter(getActivity());
                            list_wdyy.setAdapter(adapter);
                            adapter.setObjects(wdyyBean.getResponse());
                        }else if (p > 1) {
                            adapter.addObjects(wdyyBean.getResponse());
                        }
                    }else {
                        // An empty response shows this toast for page 1 as well as for later
                        // pages. On page 1, the list keeps any adapter it already had.
                        Toast.makeText(getActivity(),"暂无更多",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any flag other than 200 shows the server's msg. The page counter p is left
                    // as it is.
                    Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
