/*
 * Shows the privacy-policy consent screen and acts on the user's choice. initView builds the title
 * and contact text from string resources and the app name. It also builds a SpannableString in
 * which every occurrence of the privacy label and the first occurrence of the user-agreement label
 * become blue clickable spans that open their pages through JumpUtils. Agreeing stores the current
 * policy version and runs the app's SDK setup, then replaces this screen with LoginActivity.
 * Disagreeing only shows a confirm popup.
 */
package com.app.conversation.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.conversation.R;
import com.app.conversation.base.BaseActivity;
import com.app.conversation.base.BaseApplication;
import com.app.conversation.base.VZUdid;
import com.app.conversation.constant.ConstantValue;
import com.app.conversation.login.LoginActivity;
import com.app.conversation.utils.JumpUtils;
import com.app.conversation.view.SpannableClickable;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tamsiree.rxkit.RxAppTool;

/**
 * 隐私政策提示页面
 */
public class CpPolicyPermissionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both buttons are routed to this activity's onClick.
     */
    TextView agree, disAgree;
    /**
     * policyContent only gets a link movement method here; the clickable text is set on
     * policyUpdateInfo.
     */
    TextView policyContent, policyUpdateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permisson_policy);
        initView();
    }

    public void initView() {
        TextView tvPolicyTitle = findViewById(R.id.tvPolicyTitle);
        // The title is a resource string, a space, the app name and then " APP".
        tvPolicyTitle.setText(getString(R.string._3013ca0f0a199df2e6d57d47394f9208ea06b1434c264403f9486a2e85eef56d)+" "+ RxAppTool.getAppName(this)+" APP");
        policyContent = findViewById(R.id.tv_policy_content);
        policyUpdateInfo = findViewById(R.id.tv_update_info);
        agree = findViewById(R.id.id_policy_agree);
        disAgree = findViewById(R.id.id_policy_disagree);
        disAgree.setOnClickListener(this);
        agree.setOnClickListener(this);

        String privacyCp =getString(R.string._cd6ceb4a7e433d7582046bb56c6c2b1edea6606c792cd1a501d946b12359f18e);
        String userProtocol = getString(R.string._4b7650cac67e39bfeacb40cc7bcfff98e53486e0c69150f7abd92505454db040);
        policyContent.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvPolicyMail = findViewById(R.id.tvPolicyMail);
        tvPolicyMail.setText(getString(R.string._638bcd994566426af18a2beff8a8e7c4d144181aedf13b43683f3fc4d7ce37f2)+"BuildConfig.FEEDBACKE_MAIL；");
        // The concatenation fixes where the two labels appear, the user-agreement label before the
        // privacy label, and the searches below find them in this combined string.
        String tip = getString(R.string._3013ca0f0a199df2e6d57d47394f9208ea06b1434c264403f9486a2e85eef56d)+" "+RxAppTool.getAppName(this)+" "+getString(R.string._6ef14737da79ed8524faa825af49bde147ba575b1611db84bb4a28a91791fcae) + userProtocol + getString(R.string._3d7114281f5b59d9a7ab82c23fb0d9411eac84fa3b69aa9426edfad89098dda8) + privacyCp + "。";
        SpannableString spannableString = new SpannableString(tip);
        int start = tip.indexOf(privacyCp);

        // Each search restarts just past the previous match, e.g. a 4-character label found at
        // index 30 is spanned over 30 to 34 and the next search begins at 34, so overlapping
        // matches are not spanned twice.
        while (start != -1) {
            spannableString.setSpan(new SpannableClickable(getResources().getColor(R.color.color_theme_primary_blue)) {
                @Override
                public void onClick(View widget) {
                    JumpUtils.jumpByUrl(CpPolicyPermissionActivity.this, ConstantValue.getLEGAL_PRIVACY(), "隐私政策");
                }
            }, start, start + privacyCp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = tip.indexOf(privacyCp, start + privacyCp.length());
        }

        // Only the first occurrence of the user-agreement label becomes clickable.
        start = tip.indexOf(userProtocol);
        if (start != -1) {
            spannableString.setSpan(new SpannableClickable(getResources().getColor(R.color.color_theme_primary_blue)) {
                @Override
                public void onClick(View widget) {
                    JumpUtils.jumpByUrl(CpPolicyPermissionActivity.this, ConstantValue.getUSER_PROTOCOL(), "使用协议");
                }
            }, start, start + userProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        policyUpdateInfo.setText(spannableString);
        // Without LinkMovementMethod the spans are drawn but taps on them do nothing.
        policyUpdateInfo.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_policy_agree:
                agreePolicy();
                break;
            case R.id.id_policy_disagree:
                XPopup.Builder builder = new XPopup.Builder(this);
                // Both listener bodies are empty, so neither popup button runs code in this
                // activity and the user stays on this screen.
                ConfirmPopupView popupView = builder.asConfirm(null, getString(R.string._ec887a061159897d619dfd846350246a85ab59dd18f389edc74359266963fa1f)+RxAppTool.getAppName(this)+getString(R.string._7957f227ea882459e98c53ca6d7c663006ebe938b3438a0fb8c621753d6e1197)+RxAppTool.getAppName(this)+getString(R.string._e4c55945d3dd7fad13d70484801d0e79ad54bb7e2a7388f2395b826eaf0be431)
                        , getString(R.string._3b64c8b3208265c89acd6a5186394923851321be4a2412f1433778dc3987bcec), getString(R.string._348f1cf1243e74bc40ca0788530d6e72653e75544a25a8262a96b9f37d24c2ca), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                },true);
                popupView.getCancelTextView().setTextSize(13);
                popupView.getCancelTextView().setTextColor(Color.parseColor("#9F9F9F"));
                popupView.getContentTextView().setLineSpacing(0,1.1f);
                // The confirm text's size and color are set after show(), while the cancel and
                // content styling is applied before it.
                popupView.show();
                popupView.getConfirmTextView().setTextSize(15);
                popupView.getConfirmTextView().setTextColor(0xff338cf0);
                break;
        }
    }

    private void agreePolicy() {
        // A version value is stored rather than a plain flag, so the stored value records which
        // policy version was accepted.
        SPUtils.getInstance().put(ConstantValue.getHAS_AGREE_POLICY(), ConstantValue.getPOLICY_CURRENT_VERSION());

        /**
         * 初始化各种SDK
         */
        ((BaseApplication) getApplicationContext()).initAppIfAgree();
        ((BaseApplication) getApplicationContext()).initRongCloud();
        // SDK setup and VZUdid initialization run only after the consent value has been saved.
        VZUdid.init(getApplicationContext());
        Intent intent = new Intent(this, LoginActivity.class);

        startActivity(intent);
        // finish removes this screen, so Back from the login screen does not return to it.
        finish();
        // Called right after finish, this turns off the exit animation.
        overridePendingTransition(0, 0);
    }
}
