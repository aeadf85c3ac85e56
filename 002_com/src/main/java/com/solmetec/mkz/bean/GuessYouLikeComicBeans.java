/*
 * Serializable class with no fields or methods, so an instance carries no data.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class GuessYouLikeComicBeans implements Serializable {
}
