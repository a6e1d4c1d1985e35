// Stand-in for SocialHelper's SocialShareCallback (net.brivoza.socialhelper.callback): how a share ended.
package net.brivoza.socialhelper.callback;

public interface SocialShareCallback {
    void shareSuccess(int type);

    void socialError(String msg);
}
