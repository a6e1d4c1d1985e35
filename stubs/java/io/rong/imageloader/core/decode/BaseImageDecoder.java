// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader): hands on to the served universal-image-loader 1.9.5.
package io.rong.imageloader.core.decode;

public class BaseImageDecoder extends com.nostra13.universalimageloader.core.decode.BaseImageDecoder {
    public BaseImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
