/*
 * Lets the user take a photo with the camera app or pick one from the album, then reads a barcode
 * in it with zxing. It opens DisplayScanResultActivity with the text and a type. Either request's
 * result comes back in onActivityResult. That method loads the bitmap and passes it to decode. It
 * then classifies the text by whether it parses as a JSON object, and closes this screen once the
 * result screen starts. A picture without a readable code only updates the tip and shows a toast.
 */
package com.allevo.shellriders.zxing.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码支付: the picture of a merchant's code is taken with the camera app or picked from the album,
 * decoded with zxing, and its text is handed to DisplayScanResultActivity as "scan_result".
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes tell the camera result from the album result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /** "scan_type" 0: the code is a merchant's payment code (JSON); 1: any other text. */
    public static final int SCAN_TYPE_PAY = 0;
    public static final int SCAN_TYPE_TEXT = 1;

    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        TextView centerTitle = (TextView) findViewById(R.id.centerTitle);
        centerTitle.setTextColor(Color.WHITE);
        centerTitle.setText("扫一扫");
        tvTip = (TextView) findViewById(R.id.tv_capture_tip);
        findViewById(R.id.btn_capture_camera).setOnClickListener(this);
        findViewById(R.id.btn_capture_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.btn_capture_camera:
                pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.btn_capture_album:
                pick(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
        }
    }

    private void pick(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the intent, the user gets a toast instead of a crash.
            ToastUtil.showShort(this, "未找到可用的相机或相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            // A cancelled pick returns silently, leaving the screen as it was.
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output file in the request, the camera app returns only a small thumbnail
            // bitmap under "data".
            bitmap = (Bitmap) data.getExtras().get("data");//相机应用返回的照片
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                // Any failure opening or decoding the picture ends as no bitmap, and so as the
                // no-code tip.
                bitmap = null;
            }
        }
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            tvTip.setText("未识别到二维码，请重新选择图片");
            ToastUtil.showShort(this, "未识别到二维码");
            return;
        }
        int type = SCAN_TYPE_TEXT;
        try {
            new JSONObject(text);
            // Only text that parses as a JSON object counts as a payment code: {"a":1} gives
            // SCAN_TYPE_PAY, while plain hello throws and stays SCAN_TYPE_TEXT.
            type = SCAN_TYPE_PAY;
        } catch (JSONException e) {
            // not a merchant's payment code
        }
        Intent intent = new Intent(this, DisplayScanResultActivity.class);
        intent.putExtra("scan_result", text);
        intent.putExtra("scan_type", type);
        startActivity(intent);
        // Finishing here means Back from the result screen skips this screen.
        finish();
    }

    /**
     * The text of the first code zxing finds in the picture, or null if it finds none.
     */
    static String decode(Bitmap bitmap) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max > 1200) {//大图先缩小
            // Scales so the longer side is 1200 px, keeping the ratio: 3000 x 2000 becomes 1200 x
            // 800, with integer division rounding the shorter side down.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 1200 / max, bitmap.getHeight() * 1200 / max, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are read as packed ARGB ints, the form RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time looking for a code; CHARACTER_SET tells zxing to read byte
        // data as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            // zxing reports a missing code, or a checksum or format error, as a ReaderException;
            // all of them end as null.
            return null;
        }
    }
}
