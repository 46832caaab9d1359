/*
 * Wraps the runtime storage-permission check and request for one activity. The check methods
 * answer at once. The request methods only start the system prompt; the answer reaches the
 * activity's onRequestPermissionsResult later, tagged with 2 for read or 7 for write.
 */
package com.galdavan.funny.comedy.video.clip.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the storage permissions. The request codes are the storage codes that
 * BaseActivity.onRequestPermissionsResult handles.
 */
public class MarshMallowPermission {

    /**
     * The two values only need to differ so the result handler can tell read from write; the tests
     * pass 2 to simulate a read denial.
     */
    public static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int WRITE_STORAGE_PERMISSION_REQUEST_CODE = 7;

    /**
     * It both runs the checks and receives the results, so it must be the activity whose result
     * handler knows these codes.
     */
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForReadExternalStorage() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForReadExternalStorage() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForWriteExternalStorage() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public interface MarshPermissionable {
        void onPermissionResult(boolean permissionGranted, boolean isNeverAsk, int requestId, String desiredPermission);
    }
}
