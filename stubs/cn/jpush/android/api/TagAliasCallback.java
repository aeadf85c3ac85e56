// Stand-in for the JPush SDK's tag/alias callback (push service; not rebuilt).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
