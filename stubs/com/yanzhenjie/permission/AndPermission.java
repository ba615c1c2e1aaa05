// Stand-in for AndPermission (com.yanzhenjie:permission 1.1.x API); each member is described
// below with what it does.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class AndPermission {

    /** with(activity): starts a permission request. */
    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /** rationaleDialog: a dialog that resumes or cancels the request. */
    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    /** hasAlwaysDeniedPermission: whether a permission was denied with "don't ask again". */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** defaultSettingDialog: a dialog that opens the app's settings page for the result code. */
    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }
}
