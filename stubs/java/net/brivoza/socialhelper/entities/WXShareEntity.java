// Stand-in for SocialHelper's WXShareEntity (net.brivoza.socialhelper.entities): an image to share on WeChat, to a
// chat or to the timeline.
package net.brivoza.socialhelper.entities;

public class WXShareEntity extends ShareEntity {
    public static final int TYPE_WX = 2;
    public final boolean isTimeLine;
    public final String imgPath;

    private WXShareEntity(boolean isTimeLine, String imgPath) {
        super(TYPE_WX);
        this.isTimeLine = isTimeLine;
        this.imgPath = imgPath;
    }

    public static ShareEntity createImageInfo(boolean isTimeLine, String imgPath) {
        return new WXShareEntity(isTimeLine, imgPath);
    }
}
