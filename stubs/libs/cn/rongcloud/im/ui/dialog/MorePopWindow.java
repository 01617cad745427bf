// Stand-in for the RongCloud demo app's MorePopWindow (not in any served artifact): a PopupWindow under the
// title bar with four actions (add friend, create group, scan, start chat) that dims the activity while shown.
package cn.rongcloud.im.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.conversation.R;

public class MorePopWindow extends PopupWindow {

    public interface OnPopWindowItemClickListener {
        void onAddFriendClick();

        void onCreateGroupClick();

        void onScanClick();

        void onStartChartClick();
    }

    private final Activity activity;

    public MorePopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addItem(content, "添加好友", listener::onAddFriendClick);
        addItem(content, "发起群聊", listener::onCreateGroupClick);
        addItem(content, "扫一扫", listener::onScanClick);
        addItem(content, "发起聊天", listener::onStartChartClick);
        setContentView(content);
        setWidth(activity.getResources().getDimensionPixelSize(R.dimen.seal_main_title_popup_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    private void addItem(LinearLayout content, String text, Runnable action) {
        TextView item = new TextView(activity);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        item.setPadding(pad, pad, pad, pad);
        item.setText(text);
        item.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showPopupWindow(View anchor, float bgAlpha, int xOff, int yOff) {
        if (isShowing()) {
            dismiss();
            return;
        }
        setBackgroundAlpha(bgAlpha);
        showAsDropDown(anchor, xOff, yOff);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
