/*
 * An abstract dialog fragment base for the shake detail dialogs: subclasses supply content through
 * createContentView, and onCreateView wraps that content in a click-absorbing parent when the
 * dialog is not cancelable. Callers hand it a DialogCallback for the user's choices and an
 * optional dismiss listener, held in fields the subclasses read. Each lifecycle callback is pushed
 * into a BehaviorSubject, with creation-side events emitted after super and teardown-side events
 * before it.
 */
package com.midafen.shake.ui.detail.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midafen.shake.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * What the shake detail dialogs report to their screen (the interface the dialogs call; the
     * tree did not hold it): delete the shake (bottom sheet), feedback, save the shown picture,
     * remove the chosen pages from this shake or add them to another one (edit sheet).
     */
    public interface DialogCallback {
        void onDelete();

        void onFeedback();

        void onSavePicture(String url);

        void onRemoveFromShake();

        void onAddToOther();
    }
    /**
     * Null until setCallback is called; subclasses check it before each use, so without a callback
     * a tap only dismisses or does nothing.
     */
    protected DialogCallback callback;
    /**
     * Package-private and null by default; onDismiss forwards to it only when set.
     */
    DialogInterface.OnDismissListener dismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    private final rx.subjects.BehaviorSubject<com.trello.rxlifecycle.android.FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.CREATE_VIEW);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses call setCancelable inside createContentView, so the isCancelable check below
        // sees the value they just chose.
        View view = createContentView(inflater, container, savedInstanceState);
        if (!isCancelable()) {
            // Non-cancelable content is wrapped in a parent that swallows clicks
            View parent = inflater.inflate(R.layout.mkz_shake_dialog_parent, null);
            // The cast expects the wrapper layout to hold a LinearLayout with this id.
            LinearLayout rootLayout = (LinearLayout) parent.findViewById(R.id.mkz_dialog_shake_parent);
            // An empty listener is enough, since setting one makes the wrapper clickable.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The content becomes a child of the inner LinearLayout, and the wrapper is what the
            // fragment returns.
            rootLayout.addView(view);
            view = parent;
        }
        return view;
    }

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);


    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.CREATE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The listener gets the same DialogInterface the base class received, after the base
            // dismissal work has run.
            dismissListener.onDismiss(dialog);
        }
    }
}
