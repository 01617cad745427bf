/*
 * Binds the fragment_add_friend layout, exposing its btnAdd Button and editContent EditText on a
 * LinearLayout root. inflate creates the views and hands them to bind, which looks up btn_add then
 * edit_content and throws a NullPointerException naming the first absent id.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class FragmentAddFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAdd;

    /**
     * Declared as EditText, so the view with id edit_content must be an EditText or a subclass;
     * the assignment in bind casts it.
     */
    @NonNull
    public final EditText editContent;

    private FragmentAddFriendBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
            @NonNull EditText editContent) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.editContent = editContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards lets parent size the root
        // through its layout parameters, while the flag alone decides attachment; a true flag with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_add_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddFriendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_add;
            Button btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.edit_content;
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            return new FragmentAddFriendBinding((LinearLayout) rootView, btnAdd, editContent);
        }
        // Example: if edit_content is missing but btn_add exists, id is edit_content here and the
        // message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
