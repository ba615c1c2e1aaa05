// Stand-in for AndPermission's com.yanzhenjie.permission.Rationale (1.1.x API).
package com.yanzhenjie.permission;

public interface Rationale {
    /** resume: go on with the request after the rationale was shown. */
    void resume();
}
