/*
 * A dialog fragment base that shapes its window from optional arguments and republishes each
 * fragment lifecycle callback into an Rx subject. onCreateDialog calls configureWindow, which
 * reads the keys "animation", "x", "y", "width", "height" and "gravity" from the arguments and
 * falls back to defaults when the bundle or a key is absent. The subject feeds lifecycle(),
 * bindUntilEvent and bindToLifecycle, so streams composed with them end at a chosen event, and
 * with bindToLifecycle items are also held until the fragment is started. onAttach picks a
 * DismissListener from the parent fragment, the target fragment or the context, in that order, and
 * onDismiss notifies it.
 */
package com.midafen.novel.ui.detail.fragment;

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
import android.view.Window;
import android.view.WindowManager;

import com.midafen.novel.R;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach from the first of parent fragment, target fragment or host context that
     * implements DismissListener; it stays null when none does, and onDismiss then only runs the
     * base behavior.
     */
    private DismissListener dismissListener;
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, which lets
     * bindToLifecycle read the current state through withLatestFrom.
     */
    private final rx.subjects.BehaviorSubject<com.trello.rxlifecycle.android.FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the base show is swallowed, so the dialog is simply not shown and the
        // caller gets no signal.
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window settings are applied before the dialog is returned, so a subclass overriding
        // configureWindow changes placement for every show.
        configureWindow(dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    protected void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // An explicit "animation" argument wins; otherwise the push-from-top style is used.
            window.setWindowAnimations(getArguments() != null && getArguments().containsKey("animation") ? getArguments().getInt("animation") : R.style.mkz_ani_push_top);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Bundle.getInt returns 0 for a missing key, so x and y default to 0 whether the whole
            // bundle or only the key is absent.
            layoutParams.x = getArguments() == null ? 0 : getArguments().getInt("x");
            layoutParams.y = getArguments() == null ? 0 : getArguments().getInt("y");
            // The activity's decor view height is used as the screen height; getActivity() must be
            // non-null here.
            int screenHeight = getActivity().getWindow().getDecorView().getHeight();
            layoutParams.width = getArguments() == null ? WindowManager.LayoutParams.MATCH_PARENT : (getArguments().containsKey("width") ? getArguments().getInt("width") : WindowManager.LayoutParams.MATCH_PARENT);
            // The default height is the smaller of the space below y and 60% of the decor height:
            // with a 2000 px decor view and y = 500, min(1500, 1200) gives 1200; with y = 900,
            // min(1100, 1200) gives 1100.
            layoutParams.height = getArguments() == null ? Math.min(screenHeight - layoutParams.y, (int) (0.6f * screenHeight)) : (getArguments().containsKey("height") ? getArguments().getInt("height") : Math.min(screenHeight - layoutParams.y, (int) (0.6f * screenHeight)));
            // Gravity defaults to top-start, which makes x and y offsets from the top-left corner.
            layoutParams.gravity = getArguments() == null ? Gravity.TOP | Gravity.START : (getArguments().containsKey("gravity") ? getArguments().getInt("gravity") : Gravity.TOP | Gravity.START);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // dimAmount only takes effect because FLAG_DIM_BEHIND was added just above.
            layoutParams.dimAmount = 0.6f;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * @return 生命周期
     */
    public final rx.Observable<com.trello.rxlifecycle.android.FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    /**
     * @param event 事件
     * @param <T>   泛型
     * @return 绑定
     */
    public final <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(@NonNull com.trello.rxlifecycle.android.FragmentEvent event) {
        // The returned transformer completes the upstream when the subject emits the given event.
        return com.trello.rxlifecycle.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creation-side events are emitted after super and teardown-side ones before super, so
        // subscribers see the state the fragment is entering.
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.ATTACH);
        // The parent fragment is checked first, so it wins over the target fragment and the
        // context even if those also implement the interface.
        if (getParentFragment() instanceof DismissListener) {
            dismissListener = (DismissListener) getParentFragment();
        } else if (getTargetFragment() instanceof DismissListener) {
            dismissListener = (DismissListener) getTargetFragment();
        } else if (context instanceof DismissListener) {
            dismissListener = (DismissListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.CREATE);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.MkzToolBarStyle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(com.trello.rxlifecycle.android.FragmentEvent.CREATE_VIEW);
    }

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

    /**
     * @param <T> 泛型
     * @return 绑定
     */
    public <T> rx.Observable.Transformer<T, T> bindToLifecycle() {
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> observable) {
                // share() lets withLatestFrom and the START filter below use one subscription to
                // the subject.
                final rx.Observable<com.trello.rxlifecycle.android.FragmentEvent> lifecycleObservable = lifecycle().share();
                // Each item is paired with the latest lifecycle event; outside START..STOP it waits for the next START
                return observable
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .withLatestFrom(lifecycleObservable, new rx.functions.Func2<T, com.trello.rxlifecycle.android.FragmentEvent, android.util.Pair<T, com.trello.rxlifecycle.android.FragmentEvent>>() {
                            @Override
                            public android.util.Pair<T, com.trello.rxlifecycle.android.FragmentEvent> call(T t, com.trello.rxlifecycle.android.FragmentEvent lifecycleEvent) {
                                // Items arriving before the lifecycle observable has emitted any
                                // event are dropped by withLatestFrom rather than paired.
                                return new Pair<>(t, lifecycleEvent);
                            }
                        })
                        .delay(new rx.functions.Func1<Pair<T, com.trello.rxlifecycle.android.FragmentEvent>, rx.Observable<com.trello.rxlifecycle.android.FragmentEvent>>() {
                            @Override
                            public rx.Observable<com.trello.rxlifecycle.android.FragmentEvent> call(Pair<T, com.trello.rxlifecycle.android.FragmentEvent> pair) {
                                com.trello.rxlifecycle.android.FragmentEvent lifecycleEvent = pair.second;
                                // FragmentEvent is compared in the library's declaration order
                                // (ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, then
                                // teardown), so START, RESUME or PAUSE count as started, while
                                // anything before START or from STOP on waits.
                                if (lifecycleEvent.compareTo(com.trello.rxlifecycle.android.FragmentEvent.START) >= 0 && lifecycleEvent.compareTo(com.trello.rxlifecycle.android.FragmentEvent.STOP) < 0) {
                                    // Emitting at once makes delay release the item immediately.
                                    return rx.Observable.just(com.trello.rxlifecycle.android.FragmentEvent.START);
                                }
                                // take(1) completes the delay selector on the next START, so an
                                // item that arrived while stopped is released when the fragment
                                // starts again.
                                return lifecycleObservable.filter(new rx.functions.Func1<com.trello.rxlifecycle.android.FragmentEvent, Boolean>() {
                                    @Override
                                    public Boolean call(com.trello.rxlifecycle.android.FragmentEvent lifecycleEvent) {
                                        return lifecycleEvent == com.trello.rxlifecycle.android.FragmentEvent.START;
                                    }
                                }).take(1);
                            }
                        }).map(new rx.functions.Func1<Pair<T, com.trello.rxlifecycle.android.FragmentEvent>, T>() {
                            @Override
                            public T call(Pair<T, com.trello.rxlifecycle.android.FragmentEvent> pair) {
                                // The pair is unwrapped once timing is settled; the chain is then
                                // cut at DESTROY, so items still waiting for START are discarded.
                                return pair.first;
                            }
                        })
                        .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY));
            }
        };
    }

    /**
     * Implemented by whichever host should hear when the dialog closes; it is resolved in
     * onAttach.
     */
    public interface DismissListener {
        void onDismissed();
    }


}
