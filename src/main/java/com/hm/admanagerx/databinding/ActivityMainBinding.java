/*
 * Wraps the activity_main layout in typed references so callers reach its views without repeated
 * id lookups. Both inflate overloads end in bind, which checks the one child it looks up and
 * builds the binding. getRoot returns the top view to install as content.
 */
package com.hm.admanagerx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hm.admanagerx.AppResources;

public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RecyclerView recyclerview;

    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
                                @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.main = main;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false gives a detached tree whose root gets no layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here: the parent only supplies layout params, and attaching
        // afterwards means bind receives the layout's own root rather than the parent.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(AppResources.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // This cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
        // same view fills both rootView and main, so main is never looked up by id.
        ConstraintLayout rootView1 = (ConstraintLayout) rootView;

        int id = AppResources.id.recyclerview;
        RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
        if (recyclerview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivityMainBinding(rootView1, rootView1, recyclerview);
    }
}
