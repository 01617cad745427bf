/*
 * Holds the views of the fragment_add_friend_need_pay layout on a ConstraintLayout root: a pay
 * button, friend and tip labels, an amount field, amount tips, and a RadioGroup with three
 * RadioButtons. inflate creates the tree and passes it to bind, which resolves ten children one
 * after another and throws a NullPointerException naming the first one missing. All references are
 * final and set in the private constructor, so callers read them directly and cannot replace them.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class FragmentAddFriendNeedPayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPay;

    @NonNull
    public final TextView labelFriend;

    /**
     * Typed as EditText rather than TextView, so bind requires the view with id label_tips to be
     * an EditText or a subclass.
     */
    @NonNull
    public final EditText labelTips;

    @NonNull
    public final RadioButton radioAlipay;

    /**
     * The group and the three RadioButtons are bound as independent fields; bind does not check
     * that the buttons sit inside this group.
     */
    @NonNull
    public final RadioGroup radioGroupPay;

    @NonNull
    public final RadioButton radioWallet;

    @NonNull
    public final RadioButton radioWechat;

    @NonNull
    public final EditText textMoney;

    @NonNull
    public final TextView textMoneyTips;

    @NonNull
    public final TextView textTips;

    private FragmentAddFriendNeedPayBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnPay, @NonNull TextView labelFriend, @NonNull EditText labelTips,
            @NonNull RadioButton radioAlipay, @NonNull RadioGroup radioGroupPay,
            @NonNull RadioButton radioWallet, @NonNull RadioButton radioWechat,
            @NonNull EditText textMoney, @NonNull TextView textMoneyTips,
            @NonNull TextView textTips) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.labelFriend = labelFriend;
        this.labelTips = labelTips;
        this.radioAlipay = radioAlipay;
        this.radioGroupPay = radioGroupPay;
        this.radioWallet = radioWallet;
        this.radioWechat = radioWechat;
        this.textMoney = textMoney;
        this.textMoneyTips = textMoneyTips;
        this.textTips = textTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddFriendNeedPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddFriendNeedPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false defers attachment to the check below; a true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_add_friend_need_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddFriendNeedPayBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is btn_pay, label_friend, label_tips, radio_alipay, radio_group_pay,
        // radio_wallet, radio_wechat, text_money, text_money_tips, text_tips; for example, with
        // both radio_wallet and text_tips absent, the break happens at radio_wallet and the
        // message names that id.
        missingId: {
            id = R.id.btn_pay;
            Button btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.label_friend;
            TextView labelFriend = ViewBindings.findChildViewById(rootView, id);
            if (labelFriend == null) {
                break missingId;
            }

            id = R.id.label_tips;
            // The assignment casts the result to EditText, so a view with this id of another type
            // throws ClassCastException instead of taking the break.
            EditText labelTips = ViewBindings.findChildViewById(rootView, id);
            if (labelTips == null) {
                break missingId;
            }

            id = R.id.radio_alipay;
            RadioButton radioAlipay = ViewBindings.findChildViewById(rootView, id);
            if (radioAlipay == null) {
                break missingId;
            }

            id = R.id.radio_group_pay;
            RadioGroup radioGroupPay = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupPay == null) {
                break missingId;
            }

            id = R.id.radio_wallet;
            RadioButton radioWallet = ViewBindings.findChildViewById(rootView, id);
            if (radioWallet == null) {
                break missingId;
            }

            id = R.id.radio_wechat;
            RadioButton radioWechat = ViewBindings.findChildViewById(rootView, id);
            if (radioWechat == null) {
                break missingId;
            }

            id = R.id.text_money;
            EditText textMoney = ViewBindings.findChildViewById(rootView, id);
            if (textMoney == null) {
                break missingId;
            }

            id = R.id.text_money_tips;
            TextView textMoneyTips = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyTips == null) {
                break missingId;
            }

            id = R.id.text_tips;
            TextView textTips = ViewBindings.findChildViewById(rootView, id);
            if (textTips == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new FragmentAddFriendNeedPayBinding((ConstraintLayout) rootView, btnPay,
                    labelFriend, labelTips, radioAlipay, radioGroupPay, radioWallet, radioWechat,
                    textMoney, textMoneyTips, textTips);
        }
        // id still holds the id of the failed lookup, which getResourceName converts to a full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
