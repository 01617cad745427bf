// Stand-in for Umeng U-Share's ShareAction (not served by the registry): no share platform is linked into
// this build, so open() shows the share board (a list of the platforms) and reports an error to the callback
// for the one picked.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private final Activity activity;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The text is dropped, as is the image in withMedia, while U-Share keeps both as the content
     * to share.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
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
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) names[i] = platforms[i].name();
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            if (callback != null) {
                callback.onError(platforms[which], new UnsupportedOperationException("no share platform in this build"));
            }
        }).show();
    }
}
