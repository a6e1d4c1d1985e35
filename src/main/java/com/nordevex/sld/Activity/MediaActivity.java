/*
 * Plays one fixed remote MP4 in a VideoView with a standard MediaController, set up and started in
 * onCreate right after the layout is set.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.R;

public class MediaActivity extends BaseActivity {

    private VideoView videoView;
    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_media);
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.videoView);
        videoView = findViewById(R.id.videoView1);

        // 设置媒体控制器
        MediaController mediaController = new MediaController(this);
        // The controller gives the user play, pause and seek on tap.
        videoView.setMediaController(mediaController);
        String url = "http://media.example:8090/zxzp/upload/75de637eb0828dc0f0f982d983bb6cc1.mp4";
        // The path is set before start; VideoView begins playback once the stream is prepared, so
        // calling start right away is enough.
        videoView.setVideoPath(url);

        //开始播放
        videoView.start();

    }

    @Override
    protected void initView() {




    }

    @Override
    protected void initData() {




    }







    @Override
    protected void onPause(  ) {
        super.onPause(  );


    }

}
