/*
 * Gives typed access to the three TextViews of the dialog_delete_friend layout. Callers either
 * call inflate, which builds the tree and forwards it to bind, or call bind directly on a tree
 * they already have. bind checks text_cancel, text_del and text_report in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

/**
 * Binding for dialog_delete_friend: a LinearLayout root with cancel, delete and report TextViews,
 * all required.
 */
public final class DialogDeleteFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textCancel;

    @NonNull
    public final TextView textDel;

    @NonNull
    public final TextView textReport;

    private DialogDeleteFriendBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textCancel, @NonNull TextView textDel, @NonNull TextView textReport) {
        this.rootView = rootView;
        this.textCancel = textCancel;
        this.textDel = textDel;
        this.textReport = textReport;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; parent, when given, is used for layout
        // parameters, and the attach step below requires it to be non-null.
        View root = inflater.inflate(R.layout.dialog_delete_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteFriendBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is the single exit for every failed lookup: break skips the return
        // and lands on the error code with id still set to the view that was not found.
        missingId: {
            id = R.id.text_cancel;
            TextView textCancel = ViewBindings.findChildViewById(rootView, id);
            if (textCancel == null) {
                break missingId;
            }

            id = R.id.text_del;
            TextView textDel = ViewBindings.findChildViewById(rootView, id);
            if (textDel == null) {
                break missingId;
            }

            id = R.id.text_report;
            TextView textReport = ViewBindings.findChildViewById(rootView, id);
            if (textReport == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new DialogDeleteFriendBinding((LinearLayout) rootView, textCancel, textDel, textReport);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
