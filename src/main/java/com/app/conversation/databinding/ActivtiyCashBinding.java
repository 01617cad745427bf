/*
 * Wraps the activtiy_cash layout, whose root LinearLayout is the only view held; no child views
 * are looked up. inflate creates the tree and passes it to bind.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.conversation.R;

public final class ActivtiyCashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivtiyCashBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivtiyCashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivtiyCashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activtiy_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivtiyCashBinding bind(@NonNull View rootView) {
        // No child lookup runs here, so this check is the only thing that stops a null root from
        // producing a binding, since casting null to LinearLayout would succeed.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than LinearLayout fails this cast with ClassCastException.
        return new ActivtiyCashBinding((LinearLayout) rootView);
    }
}
