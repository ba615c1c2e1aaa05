/*
 * Stand-in for the JPush push SDK's alias/tag result callback
 * (cn.jpush.android.api.TagAliasCallback), which cannot be had here.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
