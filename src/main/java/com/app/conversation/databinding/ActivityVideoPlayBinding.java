/*
 * Holds typed references to the views of the activity_video_play layout, so callers reach the
 * button, header, both player views, progress view and back label without repeated lookups. A
 * caller gets an instance from inflate, which creates the view tree and hands it to bind, or from
 * bind on a tree it already has. bind looks up each required child and throws a
 * NullPointerException naming the first id it cannot find. Every field is final and set once in
 * the private constructor, so the views an instance holds never change.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.app.conversation.media.CircleProgressView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityVideoPlayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAction;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final PlayerControlView playerControlView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final CircleProgressView progressBar;

    @NonNull
    public final TextView textBack;

    private ActivityVideoPlayBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
            @NonNull RelativeLayout header, @NonNull PlayerControlView playerControlView,
            @NonNull PlayerView playerView, @NonNull CircleProgressView progressBar,
            @NonNull TextView textBack) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.header = header;
        this.playerControlView = playerControlView;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.textBack = textBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards lets parent supply layout parameters
        // during inflation, while the attachToParent flag alone decides attachment.
        View root = inflater.inflate(R.layout.activity_video_play, parent, false);
        // When attachToParent is true, parent must not be null, or the addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this block leaves id
        // holding the first missing view, in the order btn_action, header, player_control_view,
        // player_view, progress_bar, text_back.
        missingId: {
            id = R.id.btn_action;
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.player_control_view;
            PlayerControlView playerControlView = ViewBindings.findChildViewById(rootView, id);
            if (playerControlView == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            CircleProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text_back;
            TextView textBack = ViewBindings.findChildViewById(rootView, id);
            if (textBack == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityVideoPlayBinding((LinearLayout) rootView, btnAction, header,
                    playerControlView, playerView, progressBar, textBack);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view rather than giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
