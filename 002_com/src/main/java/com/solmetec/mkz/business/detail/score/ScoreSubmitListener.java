/*
 * Receives a submitted score from 0 to 100 and its trimmed review text.
 */
package com.solmetec.mkz.business.detail.score;

public interface ScoreSubmitListener {

    void submitScore(float score, String announcement);
}
