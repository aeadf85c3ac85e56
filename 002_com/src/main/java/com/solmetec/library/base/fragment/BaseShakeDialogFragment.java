/*
 * Provides a DialogFragment base that mirrors each lifecycle callback into a BehaviorSubject
 * exposed through lifecycle(). The subclass builds the content in createContentView. A
 * non-cancelable dialog wraps that content in a parent layout whose root consumes clicks. show
 * removes this fragment in its own transaction before showing it again, and swallows any
 * exception. A dismiss listener is called after the framework handles the dismiss.
 */
package com.solmetec.library.base.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.trello.rxlifecycle.android.FragmentEvent;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import com.solmetec.library.R;

/**
 * <p>处理生命周期的dialogfragment，带动效</p>
 */

public abstract class BaseShakeDialogFragment extends DialogFragment {

    /**
     * Package-private; set through setOnDismissListener and called from onDismiss.
     */
    DialogInterface.OnDismissListener dismissListener;
    /**
     * Stored by setCallback for subclasses; this class never calls it.
     */
    protected FragmentStateView callback;

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * There is no initial value, so subscribers receive nothing until ATTACH is emitted.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called on every view creation.
        View view = createContentView(inflater, container, savedInstanceState);

        // A cancelable dialog returns its content unwrapped.
        if (isCancelable()) {
            return view;
        }

        // Inflated without a parent, so the XML root's layout_ attributes are not applied here.
        View shakeParent = inflater.inflate(R.layout.mkz_shake_dialog_parent, null);
        LinearLayout peLinParent = (LinearLayout) shakeParent.findViewById(R.id.mkz_dialog_shake_parent);
        // 拦截点击，不可取消时点击外部不做处理
        shakeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The content goes into the inner LinearLayout, not the clickable root.
        peLinParent.addView(view);
        return shakeParent;
    }

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }
    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }
    @Override
    public void onPause() {
        // Teardown events are emitted before super, so listeners react while the fragment is still
        // in its earlier state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }
    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }
    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener runs after the framework has handled the dismiss.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The removal is committed before super.show adds the fragment. An exception, such as
            // a commit after state is saved, is printed, and the dialog is then not shown.
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this);
            ft.commit();
            super.show(manager, tag);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCallback(FragmentStateView callback){
        this.callback = callback;
    }


}
