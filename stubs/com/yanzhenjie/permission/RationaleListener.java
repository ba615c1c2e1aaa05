// Stand-in for AndPermission's com.yanzhenjie.permission.RationaleListener (1.1.x API).
package com.yanzhenjie.permission;

public interface RationaleListener {
    /** showRequestPermissionRationale: called instead of going on when a rationale should show. */
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
