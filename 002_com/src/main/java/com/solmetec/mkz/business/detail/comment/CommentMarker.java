package com.solmetec.mkz.business.detail.comment;

/**
 * Declares nothing, so implementing it requires no methods.
 */
public interface CommentMarker<T> {

}
