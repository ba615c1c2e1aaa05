// Stand-in for AndPermission's com.yanzhenjie.permission.PermissionListener (1.1.x API, one-letter
// names as the app calls them).
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    /** onSucceed: every asked permission is granted. */
    void a(int requestCode, List<String> grantPermissions);

    /** onFailed: the permissions still denied. */
    void b(int requestCode, List<String> deniedPermissions);
}
