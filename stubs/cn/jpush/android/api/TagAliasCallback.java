// Stand-in for the JPush push SDK: the callback that hears whether an alias was set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
