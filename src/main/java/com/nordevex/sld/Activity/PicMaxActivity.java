/*
 * Full-screen image viewer: it loads the address passed in the "pic" extra into a pinch-zoomable
 * view, shows the logo if loading fails, and closes on a single tap.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.PinchImageView;

public class PicMaxActivity extends AppCompatActivity {

    private PinchImageView iv_picmax;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_pic_max);
        super.onCreate(savedInstanceState);

        // These flags hide the status bar and let content draw behind a translucent navigation
        // bar, so the image fills the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        String pic=getIntent().getStringExtra("pic");
        iv_picmax = (PinchImageView) findViewById(R.id.iv_picmax);
        Glide.with(this).load(pic).error(R.mipmap.sldlogo).into(iv_picmax);
        iv_picmax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//关闭大图预览

            }
        });


    }
}
