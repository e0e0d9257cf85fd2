/*
 * Sends GET and POST requests through xUtils. Each response body goes unparsed to the caller's
 * HttpCallBack along with the caller's request code, so one callback can serve several requests.
 * Every entry point wraps the callback in StringCallback. That wrapper may show a progress dialog,
 * logs JSON errors thrown by the caller, toasts on request failure and dismisses the dialog when
 * done. getHttp and postBkHttp never ask for the dialog.
 */
package com.allevo.shellriders.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.allevo.shellriders.R;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求。PHP后台(getHttp/postHttp)回复{flag,msg,response}，Bk后台(postBkHttp)回复{result,data,code,description}；
 * 两者都把原始回复连同调用者的请求码交给onSuccess，请求失败时不回调。
 * 登录后的会话靠xUtils保存的cookie带上。
 */
public class HttpUtil {
    public static final String PHP_HOST = "http://www.carclub.example/index.php";

    public interface HttpCallBack {
        void onSuccess(int type, String result) throws JSONException;
    }

    /**
     * Builds a Client-area URL by plain concatenation, so path login gives PHP_HOST/Client/login;
     * the path is not escaped.
     */
    public static String getBaseUrlClient(String path) {
        return PHP_HOST + "/Client/" + path;
    }

    public static String getBaseUrlPublic(String path) {
        return PHP_HOST + "/Public/" + path;
    }

    public static void getHttp(Context context, int type, RequestParams params, HttpCallBack callBack) {
        x.http().get(params, new StringCallback(context, type, callBack, false));
    }

    public static void postHttp(Context context, int type, RequestParams params, HttpCallBack callBack) {
        postHttp(context, type, params, callBack, true);
    }

    /**
     * @param showProgress 请求期间是否显示加载框；后台自动刷新时传false
     */
    public static void postHttp(Context context, int type, RequestParams params, HttpCallBack callBack, boolean showProgress) {
        x.http().post(params, new StringCallback(context, type, callBack, showProgress));
    }

    public static void postBkHttp(Context context, int type, RequestParams params, HttpCallBack callBack) {
        x.http().post(params, new StringCallback(context, type, callBack, false));
    }

    private static class StringCallback implements Callback.CommonCallback<String> {
        private final Context context;
        private final int type;
        private final HttpCallBack callBack;
        private ProgressDialog dialog;

        StringCallback(Context context, int type, HttpCallBack callBack, boolean showProgress) {
            this.context = context;
            this.type = type;
            this.callBack = callBack;
            // The dialog is shown only for an Activity that is not finishing, since ProgressDialog
            // needs an activity window. The last true makes it cancelable with back, which
            // dismisses only the dialog and leaves the request running.
            if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog = ProgressDialog.show(context, null, "加载中...", true, true);
            }
        }

        @Override
        public void onSuccess(String result) {
            try {
                // A JSONException from the caller's parsing is logged and swallowed, so a
                // malformed body produces no toast.
                callBack.onSuccess(type, result);
            } catch (JSONException e) {
                KLog.d("回复解析失败: " + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Exceptions thrown inside the caller's onSuccess come back here with isOnCallback
            // true. Runtime ones are logged and return early without the network toast.
            if (isOnCallback && ex instanceof RuntimeException) {
                //调用者处理回复时出错，不当作网络错误
                Log.e("HttpUtil", "处理回复出错", ex);
                return;
            }
            KLog.d("请求失败: " + ex);
            if (context != null) {
                ToastUtil.showShort(context, context.getString(R.string.weilianjiewangluo));
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // onFinished runs after success, error or cancel, so the dialog is closed on every
            // path.
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException ignored) {
                    //页面已关闭
                }
            }
        }
    }
}
