// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader): hands on to the served universal-image-loader 1.9.5.
package io.rong.imageloader.core;

public final class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions served;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions served) {
        this.served = served;
    }

    public static DisplayImageOptions createSimple() {
        return new DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple());
    }
}
