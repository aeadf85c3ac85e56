/*
 * Serializable, read-only record of one invitation: an int status, a reward type as int with its
 * amount as a string, a nickname and an int update time.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class InviteRecordBean implements Serializable {
    private int status;
    private int invited_reward_type;
    private String invited_reward_num;
    private String usernick;
    private int update_time;

    public int getStatus() {
        return status;
    }

    public int getInvited_reward_type() {
        return invited_reward_type;
    }

    public String getInvited_reward_num() {
        return invited_reward_num;
    }

    public String getUsernick() {
        return usernick;
    }

    public int getUpdate_time() {
        return update_time;
    }
}
