// Stand-in for Umeng U-Share's ShareAction (not served by the registry): no share platform is linked into
// this build, so open() reports an error for the first listed platform to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    /** The last share board opened (what a user would pick a platform from). */
    public static ShareAction lastOpened;

    public UMImage media;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {}

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        lastOpened = this;
        if (callback != null && platforms.length > 0) {
            callback.onError(platforms[0], new UnsupportedOperationException("no share platform in this build"));
        }
    }
}
