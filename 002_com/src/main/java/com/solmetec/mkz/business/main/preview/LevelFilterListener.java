/*
 * Callback for a chosen star level; PriorityComicFragment treats 0 as showing all comics.
 */
package com.solmetec.mkz.business.main.preview;

public interface LevelFilterListener {
    void onLevelSelected(int level);
}
