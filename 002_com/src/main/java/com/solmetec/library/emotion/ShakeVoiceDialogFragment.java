/*
 * Bottom-anchored dialog that hosts a single EmotionMainFragment for text and voice input, and
 * keeps its dialog and content view so they can be reopened. The first show goes through the
 * normal DialogFragment path, which inflates the view and commits the child fragment. Later shows
 * only switch the panel and call dialog.show() again. The listener and play view are handed to the
 * child fragment only when the content view is first built, so they must be set before the first
 * show.
 */
package com.solmetec.library.emotion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solmetec.library.R;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.base.fragment.BaseShakeDialogFragment;
import com.solmetec.library.views.VoicePlayView;

import java.io.File;

public class ShakeVoiceDialogFragment extends BaseShakeDialogFragment{

    private EmotionMainFragment emotionFragment;
    CommentListener commentListener;
    private View fragmentView;
    private Dialog dialog;
    private VoicePlayView voicePlayView;
    private int panelType=0;
    boolean started=false;

    private void showPanel() {
        emotionFragment.showPanel(panelType);
    }

    /**
     * Returns the child fragment's recorded seconds, not the stored panelType field.
     */
    public int getPanelType() {
        return emotionFragment.getRecordSeconds();
    }

    public String getCommentText() {
        return emotionFragment==null?"":emotionFragment.getSentVoicePath();
    }

    /**
     * Only the cached dialog is dismissed, and recording and playback are stopped first, so a
     * later show() finds dialog non-null and takes the quick re-show path.
     */
    @Override
    public void dismiss() {
        if (emotionFragment!=null){
            emotionFragment.stopRecording();
            emotionFragment.pausePlayback();
        }
        if (dialog!=null)
            dialog.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showPanel();
        // Covers dismissals that bypass dismiss(), such as back press or an outside touch, so
        // recording and playback still stop.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (emotionFragment!=null){
                    emotionFragment.stopRecording();
                    emotionFragment.pausePlayback();
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is created once and cached, so every reopen reuses the same window and view.
        if (dialog == null)
            dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onStart() {
        // The base onStart runs only on the first start. Later starts call onResume instead.
        if (!started) {
            super.onStart();
            started = true;
        }
        else onResume();

        // Pins the window to the bottom at full width, with no dimming behind it and a transparent
        // background, so only the inflated layout is visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        //不是第一次打开，就不用setView了
        if (dialog==null) {
            // The first call goes through the framework, which triggers onCreateDialog,
            // createContentView and onActivityCreated.
            super.show(manager, tag);
        }
        else {
            showPanel();
            dialog.show();
        }
    }

    public void showWithPanelType(FragmentManager manager,String tag,int panelType) {
        // Stored before show() so that either path uses it: the first show puts it in the child
        // fragment's arguments, and a reopen applies it through showPanel().
        this.panelType=panelType;
        show(manager, tag);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setVoicePlayView(VoicePlayView view) {
        voicePlayView=view;
    }

    /**
     * 需要子类重写的方法，获取当前fragment的内容布局
     */
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        if (fragmentView==null) {
            fragmentView = inflater.inflate(R.layout.mkz_shake_edit_voice_dialog, container, false);
            Bundle bundle = getArguments();
            // Without arguments, or without a comment_type key, the type falls back to "801".
            String type = bundle != null ? bundle.getString("comment_type", "801") : "801";
            Bundle bundleInfo = new Bundle();
            bundleInfo.putString("comment_type", type);
            bundleInfo.putInt("showPanel", panelType);
            bundleInfo.putBoolean("bind_to_edittext", true);
            bundleInfo.putBoolean("hide bar's editText and btn", true);
            emotionFragment = BaseRxFragment.newFragment(EmotionMainFragment.class, bundleInfo);
            // The listener and play view are read only here, so calling the setters after the
            // first creation does not reach the child fragment.
            emotionFragment.setCommentListener(commentListener);
            emotionFragment.setExternalEditText(fragmentView);
            if (voicePlayView!=null)
                emotionFragment.setVoicePlayView(voicePlayView);


            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.shake_fl_edit_voice, emotionFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        //fragmentView每次都是同一个，根据当前view的父布局，移除view
        ViewGroup p = (ViewGroup) fragmentView.getParent();
        if (p!=null)
            p.removeView(fragmentView);

        return fragmentView;
    }

    public void sendVoiceFile(File file) {
        // Does nothing until the content view, and with it the child fragment, has been created.
        if (emotionFragment!=null){
            emotionFragment.setPicture(file);
        }
    }
}
