/*
 * Lets implementers report an int search type through one method.
 */
package com.solmetec.library.base.bean;

public interface SearchBean {

    int getSearchType();

}
