/*
 * Holds the views of the fragment_chat layout on a RelativeLayout root: two LinearLayouts, an
 * expand ImageButton, a text field, a message RecyclerView, a PtrClassicFrameLayout from the
 * in.srain.cube pull-to-refresh library, and two TextViews for image and video. inflate creates
 * the tree and passes it to bind, which resolves these eight children in a fixed order and throws
 * a NullPointerException naming the first one absent. The references are final and set once in the
 * private constructor.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageButton btnExpand;

    @NonNull
    public final EditText editContent;

    /**
     * layoutMedia is bound like every other field whether or not it is visible; bind only requires
     * that the view exist in the tree.
     */
    @NonNull
    public final LinearLayout layoutMedia;

    @NonNull
    public final RecyclerView listMessage;

    /**
     * bind only finds this pull-to-refresh container, so any refresh handler has to be registered
     * by the caller.
     */
    @NonNull
    public final PtrClassicFrameLayout ptrLayout;

    @NonNull
    public final TextView textImage;

    @NonNull
    public final TextView textVideo;

    private FragmentChatBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull ImageButton btnExpand,
            @NonNull EditText editContent, @NonNull LinearLayout layoutMedia,
            @NonNull RecyclerView listMessage, @NonNull PtrClassicFrameLayout ptrLayout,
            @NonNull TextView textImage, @NonNull TextView textVideo) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnExpand = btnExpand;
        this.editContent = editContent;
        this.layoutMedia = layoutMedia;
        this.listMessage = listMessage;
        this.ptrLayout = ptrLayout;
        this.textImage = textImage;
        this.textVideo = textVideo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView below throws; false here
        // keeps inflation from attaching on its own.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        int id;
        // Order is bottom_layout, btn_expand, edit_content, layout_media, list_message,
        // ptr_layout, text_image, text_video; for example, if only ptr_layout is missing, the
        // first five lookups pass, the sixth breaks, and the message names ptr_layout.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.btn_expand;
            ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
            if (btnExpand == null) {
                break missingId;
            }

            id = R.id.edit_content;
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.layout_media;
            LinearLayout layoutMedia = ViewBindings.findChildViewById(rootView, id);
            if (layoutMedia == null) {
                break missingId;
            }

            id = R.id.list_message;
            RecyclerView listMessage = ViewBindings.findChildViewById(rootView, id);
            if (listMessage == null) {
                break missingId;
            }

            id = R.id.ptr_layout;
            // The result is cast to PtrClassicFrameLayout on assignment, so a view with this id of
            // another type throws ClassCastException rather than being reported as missing.
            PtrClassicFrameLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
            if (ptrLayout == null) {
                break missingId;
            }

            id = R.id.text_image;
            TextView textImage = ViewBindings.findChildViewById(rootView, id);
            if (textImage == null) {
                break missingId;
            }

            id = R.id.text_video;
            TextView textVideo = ViewBindings.findChildViewById(rootView, id);
            if (textVideo == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other type fails this cast.
            return new FragmentChatBinding((RelativeLayout) rootView, bottomLayout, btnExpand,
                    editContent, layoutMedia, listMessage, ptrLayout, textImage, textVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
