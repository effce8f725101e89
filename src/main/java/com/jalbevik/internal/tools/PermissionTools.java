/*
 * Static checks on runtime permissions for location, camera, contacts and storage, built on two
 * primitives: hasPermission asks whether a permission is held and isRational whether a rationale
 * should be shown. Below Android M both primitives return true, since permissions there are
 * granted at install time. The last two methods read the arrays handed to a permission-request
 * result callback.
 */
package com.jalbevik.internal.tools;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionTools {

    public static boolean canAccessLocation(Context context){
        return hasPermission(context , Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isLocationAccessRational(Activity context){
        return isRational(context , Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean canAccessCamera(Context context){
        return hasPermission(context , Manifest.permission.CAMERA);
    }

    public static boolean canAccessContacts(Context context){
        return hasPermission(context , Manifest.permission.READ_CONTACTS);
    }

    public static boolean isCameraAccessRational(Activity context){
        return isRational(context , Manifest.permission.CAMERA);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean canAccessStorage(Context context){
        // Both storage permissions must be held; before M this is always true.
        return hasPermission (context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && hasPermission (context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermission(Context context , String perm){
        // The SDK check comes first, so checkSelfPermission, which exists only from API 23, is
        // never reached on older devices.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isRational(Activity context , String perm){
        // Before M this reports true whatever the permission, so older devices look as if a
        // rationale were due.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.shouldShowRequestPermissionRationale(perm);
    }

    /**
     * An empty results array, as from a cancelled request, counts as not granted.
     */
    public static boolean isAllPermissionGranted(int[] grantResults)
    {
        for (int grantResult : grantResults)
        {
            // The first non-granted entry decides, e.g. {GRANTED, DENIED} returns false at the
            // second element.
            if (grantResult != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }

        return grantResults.length > 0;
    }

    public static boolean isGranted(String[] permissions, int[] grantResults, String whichPermission) {

        // Reports the result at the first position whose name matches; the results array must be
        // at least as long as the names array. A permission absent from the list gives false.
        for(int index = 0 ; index < permissions.length ; ++index)
        {
            if(permissions[index].equals(whichPermission))
                return grantResults[index] == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

}
