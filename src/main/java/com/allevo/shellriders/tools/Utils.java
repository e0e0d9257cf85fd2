/*
 * Static helpers used across screens. Navigation to pages that need an account checks
 * MyAccountManagerUtil's login state and swaps in the login page when it is false. Network images
 * go through the xUtils image binder with options built per call. One static ProgressDialog is
 * shared, so each showProgress closes the previous dialog and closeProgress clears it. Picker Uris
 * are turned into file paths through DocumentsContract and the media "_data" column.
 */
package com.allevo.shellriders.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 公共工具：登录检查、图片加载、下拉框、日期、加载框等
 */
public class Utils {
    /**
     * Eleven digits in all: "1", then one digit from 3 to 9, then nine more; matches() needs the
     * whole string to fit, so a second digit of 2 or a twelfth digit fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * At most one loading dialog is referenced at a time; it stays here until closeProgress runs,
     * which showProgress also calls first.
     */
    private static ProgressDialog progressDialog;

    /**
     * 打开需要登录的页面：已登录打开cls，未登录打开登录页
     */
    public static void intentChecker(Context context, Class<?> cls) {
        intentChecker(context, cls, new Intent());
    }

    /**
     * 同上，intent只带参数
     */
    public static void intentChecker(Context context, Class<?> cls, Intent intent) {
        // When logged in, the caller's intent is kept, so its extras reach cls; when not, it is
        // replaced by a bare login intent and those extras are dropped.
        if (MyAccountManagerUtil.getLoginState()) {
            intent.setClass(context, cls);
        } else {
            ToastUtil.showShort(context, context.getString(R.string.weidenglu));
            intent = new Intent(context, LoginActivity.class);
        }
        // Starting an activity from a non-Activity context, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 是否已登录
     */
    public static boolean isLogin(Context context) {
        // The context argument is not read; the answer comes only from the stored login state.
        return MyAccountManagerUtil.getLoginState();
    }

    /**
     * 是否已登录；toLogin为true时未登录打开登录页
     */
    public static boolean isLogin(Context context, boolean toLogin) {
        boolean login = MyAccountManagerUtil.getLoginState();
        if (!login && toLogin) {
            // Routed through intentChecker with LoginActivity itself as the target: the state is
            // still false there, so the user sees the R.string.weidenglu toast and lands on the
            // login page.
            intentChecker(context, LoginActivity.class);
        }
        return login;
    }

    /**
     * 是否为手机号(11位，1开头)
     */
    public static boolean isPhone(String phone) {
        // A null phone returns false instead of reaching the matcher.
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 加载网络图片，按控件自己的缩放方式显示
     */
    public static void loadPic(String url, ImageView imageView) {
        if (imageView != null) {
            // The image keeps whatever scale type the view already has, unlike the circular
            // variants below.
            load(url, imageView, new ImageOptions.Builder()
                    .setImageScaleType(imageView.getScaleType()).build());
        }
    }

    /**
     * 圆形图片(头像)
     */
    public static void loadPic_Cir(String url, ImageView imageView) {
        load(url, imageView, new ImageOptions.Builder().setCircular(true).build());
    }

    /**
     * 圆形并居中裁剪
     */
    public static void loadPic_Cir_ctr(String url, ImageView imageView) {
        load(url, imageView, new ImageOptions.Builder().setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build());
    }

    private static void load(String url, ImageView imageView, ImageOptions options) {
        // With a null view or an empty url nothing is bound, so the view keeps whatever image it
        // showed before.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        x.image().bind(imageView, url, options);
    }

    /**
     * 下拉框填入选项
     */
    public static void setSpinnerInfo(Context context, List<String> list, Spinner spinner) {
        // simple_spinner_item draws the closed spinner; the dropdown resource set next draws the
        // rows of the open list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * 选中文字等于value的一项
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        if (spinner.getAdapter() == null || value == null) {
            return;
        }
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so a null item counts as "null"; the
            // first matching position wins, and with no match the current selection stays.
            if (value.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i, true);
                return;
            }
        }
    }

    /**
     * 某年某月的天数(月份从1开始)
     */
    public static int days(int year, int month) {
        switch (month) {
            case 2:
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. Year
                // 104 gives 29, year 100 gives 28, year 400 gives 29.
                return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                // Every other value, including out-of-range months such as 0 or 13, falls here and
                // gets 31.
                return 31;
        }
    }

    public static int Dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so adding 0.5 with the sign of dp rounds half away from
        // zero: 3dp at density 1.5 is 4.5, then 5.0, then 5; -3dp gives -4.5, then -5.0, then -5.
        return (int) (dp * scale + (dp < 0 ? -0.5f : 0.5f));
    }

    /**
     * 显示加载框(全局只有一个)
     */
    public static void showProgress(Context context, String msg) {
        closeProgress();
        // Indeterminate and cancelable, with no title; a cancel by the back key does not clear the
        // static field, which the next close or show then handles.
        progressDialog = ProgressDialog.show(context, null, msg, true, true);
    }

    public static void closeProgress() {
        if (progressDialog != null) {
            // dismiss can throw once the dialog's window is gone, as when its activity has already
            // finished; the field is nulled either way so the next show starts fresh.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (RuntimeException e) {
                //页面已关闭
            }
            progressDialog = null;
        }
    }

    public static boolean hasSdcard() {
        // Only the fully mounted state counts; MEDIA_MOUNTED_READ_ONLY and every other state give
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 复制到剪贴板
     */
    public static void clipboardString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the toast confirms the copy.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showShort(context, "已复制到剪贴板");
    }

    /**
     * 选图返回的Uri转为文件路径
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {
        // Document ids have the form "type:rest" and only the part after the colon is used; an id
        // without a colon makes split[1] throw ArrayIndexOutOfBoundsException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The part before the colon is not read; the path after it is joined to
                // getExternalStorageDirectory.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For a media document the number after the colon is looked up as an _id in the
                // external images table.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Reached only when the first test fails, that is before KitKat or for Uris that are
            // not documents; such content Uris are queried for _data directly.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris from any other provider also end here, since the content branch is skipped
        // once the first test passes.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider has no _data column, and the finally
                // block still closes the cursor.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
