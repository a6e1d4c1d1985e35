// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader): hands on to the served universal-image-loader 1.9.5.
package io.rong.imageloader.core;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoaderConfiguration configuration) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.served);
    }
}
