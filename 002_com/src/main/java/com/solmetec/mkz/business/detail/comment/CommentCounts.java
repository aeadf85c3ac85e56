/*
 * Holds two package-visible integer offsets, offsetX and offsetY, both starting at zero.
 */
package com.solmetec.mkz.business.detail.comment;

public class CommentCounts {
    int offsetX = 0;
    int offsetY = 0;
}
