// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader): hands on to the served universal-image-loader 1.9.5.
package io.rong.imageloader.core.assist;

public enum QueueProcessingType {
    FIFO;

    public com.nostra13.universalimageloader.core.assist.QueueProcessingType served() {
        return com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(name());
    }
}
