/*
 * Callback that the base screens call after a code 101 permission grant.
 */
package com.lanmevel.library.gjj.Base;

public interface IBaseActivity {
    void onPermissionGranted();
}
