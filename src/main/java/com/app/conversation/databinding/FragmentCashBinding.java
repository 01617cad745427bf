/*
 * Binds the fragment_cash layout, giving direct access to its list_bills RecyclerView and
 * text_amount TextView under a LinearLayout root. inflate builds the tree and calls bind, which
 * looks up list_bills then text_amount and throws a NullPointerException naming whichever is
 * missing first.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class FragmentCashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A RecyclerView shows nothing until the caller sets a layout manager and adapter on it; the
     * binding does neither.
     */
    @NonNull
    public final RecyclerView listBills;

    @NonNull
    public final TextView textAmount;

    private FragmentCashBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listBills,
            @NonNull TextView textAmount) {
        this.rootView = rootView;
        this.listBills = listBills;
        this.textAmount = textAmount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout parameters here; attaching happens below and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list_bills;
            RecyclerView listBills = ViewBindings.findChildViewById(rootView, id);
            if (listBills == null) {
                break missingId;
            }

            id = R.id.text_amount;
            TextView textAmount = ViewBindings.findChildViewById(rootView, id);
            if (textAmount == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new FragmentCashBinding((LinearLayout) rootView, listBills, textAmount);
        }
        // If list_bills is absent, the break leaves id as list_bills, so text_amount is never
        // checked in that call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
