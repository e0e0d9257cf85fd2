package com.allevo.shellriders.homepage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allevo.shellriders.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 车视频播放: plays the video whose address comes as extra "summary" in the JCVideoPlayer library's player.
 */
public class CarVideoPlayActivity extends AppCompatActivity {

    private JCVideoPlayerStandard player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carvideo_play);
        player = (JCVideoPlayerStandard) findViewById(R.id.jc_carvideo_player);
        player.setUp(getIntent().getStringExtra("summary"), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "车视频");
        player.startButton.performClick();//打开即播放
    }

    @Override
    public void onBackPressed() {
        // Leaves full screen first, if the player is in it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
