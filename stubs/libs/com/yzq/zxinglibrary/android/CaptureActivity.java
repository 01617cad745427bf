// Stand-in for zxinglibrary's CaptureActivity (com.yzq.zxinglibrary, not served by the registry): there is
// no camera scanner. Started with a string extra EXTRA_CODE ("codedContent"), it returns RESULT_OK with that
// code under the same key, the key the callers read; otherwise it returns RESULT_CANCELED.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    public static final String EXTRA_CODE = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, code));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
