// Stand-in for AndPermission's permission request (1.1.x API). The outcome is the grant state the
// system (or Robolectric) holds: nothing is prompted.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request implements Rationale {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionListener listener;
    private RationaleListener rationaleListener;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public Request rationale(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    /**
     * start: with everything granted, reports success; when a denied permission should show a
     * rationale and a rationale listener is set, hands it this request to resume or cancel;
     * otherwise reports the grant state.
     */
    public void start() {
        List<String> denied = deniedPermissions();
        if (!denied.isEmpty() && rationaleListener != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationaleListener.showRequestPermissionRationale(requestCode, this);
                    return;
                }
            }
        }
        deliver(denied);
    }

    @Override
    public void resume() {
        deliver(deniedPermissions());
    }

    /** cancel: reports the denied permissions as failed. */
    void cancel() {
        if (listener != null) {
            listener.onFailed(requestCode, deniedPermissions());
        }
    }

    private void deliver(List<String> denied) {
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, new ArrayList<String>(Arrays.asList(permissions)));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
