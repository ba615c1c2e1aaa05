// Stand-in for AndPermission's com.yanzhenjie.permission.PermissionListener (1.1.x API).
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    /** onSucceed: every asked permission is granted. */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /** onFailed: the permissions still denied. */
    void onFailed(int requestCode, List<String> deniedPermissions);
}
