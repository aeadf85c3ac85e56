/*
 * A dialog base that publishes its own lifecycle as a stream of FragmentEvent values, uses that
 * stream to gate RxJava work, and sizes and places its window from optional arguments. Each
 * lifecycle callback pushes its event into one BehaviorSubject. bindToLifecycle and bindUntilEvent
 * read from that subject, so they only react to callbacks that have already run. onCreateDialog
 * calls setupWindow, which reads the keys animation, x, y, width, height and gravity and falls
 * back to a default for each one that is missing. When the dialog is dismissed, the listener found
 * in onAttach is told.
 */
package com.solmetec.library.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;

import rx.Observable;

/**
 * dialog的基类
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * Replays the latest lifecycle event to each new subscriber; it starts empty, so there is
     * nothing to replay until onAttach has run.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    protected Window window;

    /**
     * Returns a transformer that delivers items on the main thread only while the fragment is
     * started, holds the rest until the next START, and ends the stream at DESTROY.
     */
    public <T> Observable.Transformer<T, T> bindToLifecycle(){
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> source) {
                // Shared so that the pairing below and the per-item waits read one subscription to
                // the subject.
                final Observable<FragmentEvent> lifecycleObservable = lifecycle().share();

                // withLatestFrom drops any item that arrives before the subject has emitted
                // anything, that is before onAttach.
                return source.observeOn(AndroidSchedulers.mainThread())
                        .withLatestFrom(lifecycleObservable, new Func2<T, FragmentEvent, Pair<T, FragmentEvent>>(){
                            @Override
                            public Pair<T, FragmentEvent> call(T data, FragmentEvent fragmentEvent) {
                                return new Pair<>(data, fragmentEvent);
                            }
                        })
                        .delay(new Func1<Pair<T, FragmentEvent>, Observable<FragmentEvent>>() {
                            @Override
                            public Observable<FragmentEvent> call(Pair<T, FragmentEvent> pair) {
                                // FragmentEvent is ordered ATTACH, CREATE, CREATE_VIEW, START,
                                // RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH. So an item
                                // paired with START, RESUME or PAUSE passes at once, while one
                                // paired with CREATE_VIEW or STOP waits here for the next START.
                                if (pair.second.compareTo(FragmentEvent.START) >= 0 && pair.second.compareTo(FragmentEvent.STOP) < 0) {
                                    return Observable.just(FragmentEvent.START);
                                }

                                // take(1) ends each wait at the first START, so a held item is
                                // released exactly once.
                                return lifecycleObservable.filter(new Func1<FragmentEvent, Boolean>() {
                                    @Override
                                    public Boolean call(FragmentEvent event) {
                                        return event == FragmentEvent.START;
                                    }
                                }).take(1);
                            }
                        })
                        .map(new Func1<Pair<T,FragmentEvent>, T>() {
                            @Override
                            public T call(Pair<T,FragmentEvent> pair) {
                                return pair.first;
                            }
                        })
                        .compose(bindUntilEvent(FragmentEvent.DESTROY));
            }
        };
    }
    /**
     * Completes the bound stream when the given event is pushed into the subject by one of the
     * callbacks below.
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
    private DismissCallback listener;

    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    protected void setupWindow(Dialog dialog) {
        window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(getArguments() != null && getArguments().containsKey("animation") ? getArguments().getInt("animation") : R.style.mkz_ani_push_top);
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));


                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // An absent x or y key reads as 0, since Bundle.getInt returns 0 for a missing
                // key.
                layoutParams.x = getArguments() == null ? 0 : getArguments().getInt("x");
                layoutParams.y = getArguments() == null ? 0 : getArguments().getInt("y");
                int screenHeight = getActivity().getWindow().getDecorView().getHeight();
                layoutParams.width = getArguments() == null || !getArguments().containsKey("width") ? ViewGroup.LayoutParams.MATCH_PARENT : getArguments().getInt("width");
                // The default height is the smaller of the space below y and 60% of the activity's
                // decor height. With a 2000 px decor view and y = 300, min(1700, 1200) gives 1200;
                // with y = 1000, min(1000, 1200) gives 1000.
                layoutParams.height = getArguments() == null || !getArguments().containsKey("height") ? Math.min(screenHeight - layoutParams.y, (int) (screenHeight * 0.6f)) : getArguments().getInt("height");
                // Without a gravity argument the window is anchored to the top-start corner, so x
                // and y act as offsets from that corner.
                layoutParams.gravity = getArguments() == null || !getArguments().containsKey("gravity") ? Gravity.START | Gravity.TOP : getArguments().getInt("gravity");
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Content behind the dialog is dimmed to 60%.
                layoutParams.dimAmount = 0.6f;
                window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        // The listener comes from the first of these that implements DismissCallback: the parent
        // fragment, then the target fragment, then the hosting context. If none does, dismissals
        // go unreported.
        if(getParentFragment() instanceof DismissCallback) {
            listener = (DismissCallback) getParentFragment();
        } else if (getTargetFragment() instanceof DismissCallback) {
            listener = (DismissCallback) getTargetFragment();
        } else if (context instanceof DismissCallback) {
            listener = (DismissCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MkzToolBarStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setupWindow(dialog);

        // Both the back key and a touch outside the window cancel the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Teardown events are pushed before super runs, while onStart and onResume push theirs
        // after super. Bound streams therefore end before the framework tears down and resume only
        // after it has finished setting up.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Uses the listener chosen at attach time, so a fragment attached to none gets nothing
        // here.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the framework's show is caught and discarded, so when showing fails
        // the caller receives no signal and no dialog appears.
        try {
            super.show(manager, tag);
        }catch (Exception e){

        }
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
