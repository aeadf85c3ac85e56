package com.solmetec.library.base.bean;

/**
 * The answer to claiming one update-activity award; a success means the award could be received.
 */
public class UpdateActivityAwardReceiveInfo extends BaseResult {

    public boolean canReceive() {
        return isSuccess();
    }
}
