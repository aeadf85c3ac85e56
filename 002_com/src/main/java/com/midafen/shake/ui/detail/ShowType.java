package com.midafen.shake.ui.detail;

/**
 * How the shake detail shows its pictures: one page at a time, or all of them in a grid.
 */
public enum ShowType {
    PAGE, GRID
}
