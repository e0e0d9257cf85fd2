/*
 * Loads the image URL from the images extra into a full-screen view. It animates the image from
 * the caller's thumbnail rectangle to full size in 300 ms, and a tap on the root closes the page
 * with no transition.
 */
package com.allevo.shellriders.pub_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.tools.Utils;

/**
 * 图片全屏查看：从调用方缩略图的位置和大小（locationX/locationY/width/height）放大到全屏，点击关闭。
 */
public class SpaceImageDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_image_detail);
        final View root = findViewById(R.id.spaceImageRoot);
        final ImageView image = (ImageView) findViewById(R.id.spaceImage);
        Utils.loadPic(getIntent().getStringExtra("images"), image);
        final int x = getIntent().getIntExtra("locationX", 0);
        final int y = getIntent().getIntExtra("locationY", 0);
        final int w = getIntent().getIntExtra("width", 0);
        final int h = getIntent().getIntExtra("height", 0);
        // Posted so it runs after layout, when the root has its real size and screen position;
        // before that, getWidth is 0 and the guard would skip the animation.
        root.post(new Runnable() {
            @Override
            public void run() {
                // With no thumbnail size, or an unmeasured root, the image just appears at full
                // size with no animation.
                if (w > 0 && h > 0 && root.getWidth() > 0 && root.getHeight() > 0) {
                    int[] origin = new int[2];
                    root.getLocationOnScreen(origin);
                    // With the pivot at the top-left corner, translation and scale line up, so the
                    // image starts exactly over the thumbnail. For example, a 200x100 thumbnail in
                    // a 1000x2000 root starts at scale 0.2 by 0.05.
                    image.setPivotX(0);
                    image.setPivotY(0);
                    image.setTranslationX(x - origin[0]);
                    image.setTranslationY(y - origin[1]);
                    image.setScaleX((float) w / root.getWidth());
                    image.setScaleY((float) h / root.getHeight());
                    image.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(300).start();
                }
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
