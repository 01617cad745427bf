/*
 * Holds the views of the dialog_confirm_del layout: a ConstraintLayout root with four TextViews
 * for the divider, cancel, confirm and delete tip. inflate produces the tree and passes it to
 * bind, which resolves all four children in a fixed order and throws a NullPointerException naming
 * the first id not found. The fields are final and assigned only in the private constructor.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class DialogConfirmDelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView divider;

    @NonNull
    public final TextView textCancel;

    @NonNull
    public final TextView textConfirm;

    @NonNull
    public final TextView tipsDel;

    private DialogConfirmDelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView divider,
            @NonNull TextView textCancel, @NonNull TextView textConfirm, @NonNull TextView tipsDel) {
        this.rootView = rootView;
        this.divider = divider;
        this.textCancel = textCancel;
        this.textConfirm = textConfirm;
        this.tipsDel = tipsDel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmDelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmDelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_confirm_del, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmDelBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is divider, text_cancel, text_confirm, tips_del; if several are missing,
        // the message names whichever comes first in that order.
        missingId: {
            id = R.id.divider;
            // The result is cast to TextView on assignment, so a view with this id of another type
            // throws ClassCastException rather than taking the break.
            TextView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.text_cancel;
            TextView textCancel = ViewBindings.findChildViewById(rootView, id);
            if (textCancel == null) {
                break missingId;
            }

            id = R.id.text_confirm;
            TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
            if (textConfirm == null) {
                break missingId;
            }

            id = R.id.tips_del;
            TextView tipsDel = ViewBindings.findChildViewById(rootView, id);
            if (tipsDel == null) {
                break missingId;
            }

            return new DialogConfirmDelBinding((ConstraintLayout) rootView, divider, textCancel,
                    textConfirm, tipsDel);
        }
        // Reached only by a break, so id is the id of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
