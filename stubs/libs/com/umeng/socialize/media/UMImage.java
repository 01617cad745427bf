// Stand-in for Umeng U-Share's UMImage (not served by the registry): an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle { QUALITY }

    public CompressStyle compressStyle;

    /**
     * The bitmap is not kept, while U-Share's UMImage holds it as the image to share.
     */
    public UMImage(Context context, Bitmap bitmap) {}
}
