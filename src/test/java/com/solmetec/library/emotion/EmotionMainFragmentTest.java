/*
 * Builds EmotionMainFragment with BaseRxFragment.newFragment in a bare FragmentActivity and hands
 * it a VoicePlayView before attaching it. The bottom panels are then checked through isShown. A
 * comment type of "801" must open on the voice panel, and the emotion button must swap it for the
 * emotion panel. isEmotionShowing is called twice: per the assertions, the first call reports the
 * open panel and closes it, so the second reports false. A detach followed by an attach must leave
 * the rebuilt view with its emotion button shown.
 */
package com.solmetec.library.emotion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solmetec.library.R;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.views.VoicePlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The comment bar switches its bottom area between the voice panel, the emotion panel and none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.library.base.BaseApplication.class)
public class EmotionMainFragmentTest {

    @Test
    public void voiceCommentOpensOnVoicePanelAndSwapsToEmotions() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Bundle args = new Bundle();
        args.putString("comment_type", "801");
        // The arguments bundle carries the comment type as a string under the key comment_type.
        EmotionMainFragment fragment = BaseRxFragment.newFragment(EmotionMainFragment.class, args);
        // Voice comments (801) play in a view the host hands in, as EditShakeActivity does.
        fragment.setVoicePlayView(new VoicePlayView(activity));
        // Added with commitNow so the view exists when getView is read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        View emotionPanel = root.findViewById(R.id.ll_emotion_layout);
        View voicePanel = root.findViewById(R.id.ll_voice_layout);
        // isShown is true only when the view and every ancestor are visible and attached, so it
        // reflects the panel actually on screen.
        assertTrue(voicePanel.isShown());

        root.findViewById(R.id.emotion_button).performClick();
        assertTrue(emotionPanel.isShown());
        assertFalse(voicePanel.isShown());

        // A true result here comes with the panel being hidden, as the next two assertions
        // require.
        assertTrue(fragment.isEmotionShowing());
        assertFalse(emotionPanel.isShown());
        assertFalse(fragment.isEmotionShowing());
    }

    @Test
    public void theEmotionBarIsBuiltAgainWhenItsViewComesBack() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // An empty bundle gives no comment type, and the test expects the emotion button to be
        // shown regardless.
        EmotionMainFragment fragment = BaseRxFragment.newFragment(EmotionMainFragment.class, new Bundle());
        fragment.setVoicePlayView(new VoicePlayView(activity));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // As when its screen goes to the back stack and returns.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detach tears down the fragment's view and attach creates it again, so getView below
        // returns a new hierarchy.
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertTrue(fragment.getView().findViewById(R.id.emotion_button).isShown());
    }
}
