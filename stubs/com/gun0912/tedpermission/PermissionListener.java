/*
 * Stand-in for TedPermission's PermissionListener (the 1.x/2.x API the app calls is not served by
 * any registry): a small working replacement, written from the app's calls. See README.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
