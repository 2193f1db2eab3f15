/* Stand-in for PermissionGen (kr.co.namee.permissiongen), which no registry serves: a builder that hands the
 * permission request on to ActivityCompat.requestPermissions. */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        // Every listed permission goes straight to ActivityCompat, with no pre-Marshmallow
        // shortcut, no filtering of already-granted permissions and no success callback.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
