/*
 * Reader callbacks for page messages and events, plus an Rx transformer factory.
 */
package com.umeng.app.pro;

public interface ReadEventListener {

     void onPageMessage(String message);

     void onPageEvent(String event,String  msg);

    <T> rx.Observable.Transformer<T, T> createTransformer();
}
