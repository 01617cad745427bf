// Stand-in for Umeng U-Share's UMShareAPI (not served by the registry): no share platform activity returns
// results in this build, so onActivityResult has nothing to forward.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {}

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
