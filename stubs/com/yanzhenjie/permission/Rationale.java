// Stand-in for AndPermission's com.yanzhenjie.permission.Rationale (1.1.x API, one-letter names as
// the app calls them).
package com.yanzhenjie.permission;

public interface Rationale {
    /** resume: go on with the request after the rationale was shown. */
    void c();
}
