// Stand-in for the Reaper ad aggregation SDK's load failure callback (ad service; not rebuilt).
package com.norrinix.loader.listener;

public interface FailureListener {

    void onFailed(String requestId, String errMsg);
}
