/*
 * Input panel states: initial, text, emoji and picture.
 */
package com.midafen.shake.ui.detail.dialog.comment;

public enum ShowInputType {
    INIT, TEXT, EMOJI, PIC;
}
