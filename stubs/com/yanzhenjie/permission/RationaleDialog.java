// Stand-in for AndPermission's rationale dialog (1.1.x API): tells why a permission is needed,
// then resumes or cancels the request.
package com.yanzhenjie.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class RationaleDialog {
    private final AlertDialog.Builder builder;

    RationaleDialog(Context context, final Rationale rationale) {
        builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("此功能需要您授予相应权限，请允许后继续。")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a Request is cancelled, as this stub's Rationale has no cancel();
                        // AndPermission's Rationale declares cancel(), which its dialog calls.
                        if (rationale instanceof Request) {
                            ((Request) rationale).cancel();
                        }
                    }
                });
    }

    public void show() {
        builder.show();
    }
}
