/*
 * Serializable reply with a success flag and a StsBean. The StsBean holds access credentials: a
 * key id, a security token, a key secret and a long expire_time. Nothing here checks expire_time
 * against the clock.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class MkzStsBean implements Serializable {
    private boolean success;
    private MkzStsBean.StsBean data;

    public boolean isSuccess() {
        return success;
    }

    public MkzStsBean.StsBean getData() {
        return data;
    }

    public static class StsBean implements Serializable {
        private String access_key_id;
        private String security_token;
        private String access_key_secret;
        private long expire_time;

        public String getAccess_key_id() {
            return access_key_id;
        }

        public String getSecurity_token() {
            return security_token;
        }

        public String getAccess_key_secret() {
            return access_key_secret;
        }

        public long getExpire_time() {
            return expire_time;
        }
    }
}
