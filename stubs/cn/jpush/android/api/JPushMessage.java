// Stand-in for the JPush SDK's tag/alias operation result (push service; not rebuilt).
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private String alias;
    private Set<String> tags;
    private int errorCode;
    private int sequence;

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }
}
