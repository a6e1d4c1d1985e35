// Stand-in for SocialHelper's ShareEntity (net.brivoza.socialhelper.entities): what is to be shared.
package net.brivoza.socialhelper.entities;

public class ShareEntity {
    public final int type;

    protected ShareEntity(int type) {
        this.type = type;
    }
}
