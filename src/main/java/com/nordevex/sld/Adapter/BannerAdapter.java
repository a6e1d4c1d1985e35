/*
 * Loads banner slides with Glide for the banner library's image loader, skipping any entry whose
 * string form contains "productVideo".
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerAdapter extends ImageLoader {
    private static final String TAG = "";

    @Override
    public void displayImage(Context context, Object img, ImageView imageView) {
        // String.valueOf accepts any object, so URLs, resource ids and null all reach this test; a
        // video entry leaves the ImageView as it was.
        if(!(String.valueOf(img)).contains("productVideo")){
            Glide.with(context).load(img).into(imageView);
        }
    }

}
