// Stand-in for AndPermission's com.yanzhenjie.permission.RationaleListener (1.1.x API, one-letter
// names as the app calls them).
package com.yanzhenjie.permission;

public interface RationaleListener {
    /** showRequestPermissionRationale: called instead of going on when a rationale should show. */
    void a(int requestCode, Rationale rationale);
}
