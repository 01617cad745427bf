// Stand-in for TitleBar (com.hjq.bar.TitleBar, JitPack only, not served by the registry): a bar with a
// left (back) view, a centred title and a right view, all TextViews built in code. Reads android:title
// and, when the app declares them, the app attributes title, leftTitle, rightTitle, leftIcon, rightIcon.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

public class TitleBar extends FrameLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL);
        mTitleView = addText(Gravity.CENTER);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine();
        mLeftView.setMinWidth(dp(48));

        int leftIcon = androidx.appcompat.R.drawable.abc_ic_ab_back_material;
        // Only these few attributes are read; the library's others, such as text colours, sizes
        // and the bottom line, are ignored here.
        if (attrs != null) {
            CharSequence title = text(attrs, "http://schemas.android.com/apk/res/android", "title");
            if (title == null) title = text(attrs, APP_NS, "title");
            mTitleView.setText(title);
            mLeftView.setText(text(attrs, APP_NS, "leftTitle"));
            mRightView.setText(text(attrs, APP_NS, "rightTitle"));
            leftIcon = attrs.getAttributeResourceValue(APP_NS, "leftIcon", leftIcon);
            int rightIcon = attrs.getAttributeResourceValue(APP_NS, "rightIcon", 0);
            if (rightIcon != 0) {
                mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        AppCompatResources.getDrawable(context, rightIcon), null);
            }
        }
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, leftIcon), null, null, null);

        mLeftView.setOnClickListener(v -> { if (mListener != null) mListener.onLeftClick(this); });
        mTitleView.setOnClickListener(v -> { if (mListener != null) mListener.onTitleClick(this); });
        mRightView.setOnClickListener(v -> { if (mListener != null) mListener.onRightClick(this); });
    }

    private TextView addText(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private CharSequence text(AttributeSet attrs, String ns, String name) {
        int res = attrs.getAttributeResourceValue(ns, name, 0);
        return res != 0 ? getContext().getText(res) : attrs.getAttributeValue(ns, name);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }
}
