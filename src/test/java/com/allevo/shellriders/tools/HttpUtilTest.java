/*
 * Exercises the three HttpUtil request calls through one shared callback that records each reply
 * with its type code: getHttp with a request bean, postHttp with hand-built RequestParams, and
 * postBkHttp to a path the stub does not serve. Each test sends one request and waits for a reply
 * to be recorded, or for the network-error toast. It then checks the recorded code and the JSON
 * decoded into CarseriesRsBean.
 */
package com.allevo.shellriders.tools;

import com.allevo.shellriders.AppTest;
import com.allevo.shellriders.homepage.bean.requestbean.CarSeriesBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarseriesRsBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HttpUtilTest extends AppTest {

    /**
     * The callback fills both lists together, so index 0 of types belongs to index 0 of replies;
     * JUnit builds a new instance for each test, so both start empty.
     */
    private final List<String> replies = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();

    private final HttpUtil.HttpCallBack callBack = new HttpUtil.HttpCallBack() {
        @Override
        public void onSuccess(int type, String result) {
            types.add(type);
            replies.add(result);
        }
    };

    @Test
    public void beanFieldsReachTheStubAndTheReplyComesBackWithTheCallersCode() {
        HttpUtil.getHttp(RuntimeEnvironment.getApplication(), 7, new CarSeriesBean("2"), callBack);
        // The reply comes back only through the callback, so the test waits until one has been
        // recorded before reading index 0.
        waitFor(() -> !replies.isEmpty());

        assertEquals(Integer.valueOf(7), types.get(0));
        CarseriesRsBean bean = new Gson().fromJson(replies.get(0), CarseriesRsBean.class);
        assertFalse(bean.getResponse().isEmpty());
        for (CarseriesRsBean.ResponseBean series : bean.getResponse()) {
            // carSeries answers only the series of the brand asked for (brand 2's ids are 20x)
            assertTrue(series.getSeriesid(), series.getSeriesid().startsWith("2"));
        }
    }

    @Test
    public void postedBodyParametersReachTheStub() {
        RequestParams params = new RequestParams(HttpUtil.getBaseUrlPublic("carSeries"));
        params.addBodyParameter("brandid", "1");
        HttpUtil.postHttp(RuntimeEnvironment.getApplication(), 3, params, callBack, false);
        waitFor(() -> !replies.isEmpty());

        CarseriesRsBean bean = new Gson().fromJson(replies.get(0), CarseriesRsBean.class);
        // Brand 1 is sent only as a body parameter, so a first series id of 101 shows that the
        // stub read it.
        assertEquals("101", bean.getResponse().get(0).getSeriesid());
    }

    @Test
    public void aFailedRequestDoesNotCallBack() {
        String networkError = RuntimeEnvironment.getApplication().getString(com.allevo.shellriders.R.string.weilianjiewangluo);
        HttpUtil.postBkHttp(RuntimeEnvironment.getApplication(), 5, new RequestParams(UrlConfig.BK + "/no/such/action"), callBack);
        // A failure gives no reply to wait for, so the test waits for the network-error toast
        // instead; only after it has shown does an empty replies list prove that onSuccess never
        // ran.
        waitFor(() -> networkError.equals(lastToast()));

        assertTrue(replies.isEmpty());
    }
}
