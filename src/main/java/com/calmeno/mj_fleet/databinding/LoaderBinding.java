/*
 * Holds typed references to the loader layout: its root ConstraintLayout, two text views and a
 * progress bar. inflate creates the layout unattached, adds it to the parent if asked, then passes
 * the root to bind. bind looks up each child by id and throws a NullPointerException naming the
 * first id it can't find.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class LoaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView loadingMessage;

    @NonNull
    public final ProgressBar mapLargeProgressBar;

    @NonNull
    public final TextView progressMessage;

    private LoaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadingMessage,
                          @NonNull ProgressBar mapLargeProgressBar, @NonNull TextView progressMessage) {
        this.rootView = rootView;
        this.loadingMessage = loadingMessage;
        this.mapLargeProgressBar = mapLargeProgressBar;
        this.progressMessage = progressMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated without parent layout params and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps root as the inflated layout
        // itself rather than the parent. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoaderBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves the labelled block with id still holding the id that wasn't
        // found. For example, if progress_message is absent, id equals R.id.progress_message when
        // the error is built.
        missingId: {
            id = R.id.loading_message;
            TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
            if (loadingMessage == null) {
                break missingId;
            }

            id = R.id.mapLargeProgressBar;
            ProgressBar mapLargeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (mapLargeProgressBar == null) {
                break missingId;
            }

            id = R.id.progress_message;
            TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
            if (progressMessage == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new LoaderBinding((ConstraintLayout) rootView, loadingMessage, mapLargeProgressBar,
                    progressMessage);
        }
        // getResourceName gives the full resource name of the missing id for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
