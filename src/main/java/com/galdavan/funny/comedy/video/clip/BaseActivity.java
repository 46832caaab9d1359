/*
 * Base activity that sets up the toolbar, runs storage permission checks and passes the results to
 * a listener activity, and shows a dialog leading to the app's system settings page.
 * permissionForReadAndWrite stores the caller as a MarshPermissionable along with a tag. It then
 * asks for read storage first, then write storage, or reports success at once if both are held.
 * onRequestPermissionsResult sorts each answer into granted, denied, or lastingly denied, and
 * permissionCallback passes it to the stored listener. For request codes 11 and 12, a lasting
 * denial opens the settings dialog instead. permissionForReadAndWrite must run before any result
 * arrives, because the callbacks read the listener and tag it stores.
 */
package com.galdavan.funny.comedy.video.clip;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.galdavan.funny.comedy.video.clip.utility.Connectivity;
import com.galdavan.funny.comedy.video.clip.utility.MarshMallowPermission;

import java.io.File;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Filled only by setupToolbar, and null until then.
     */
    protected Toolbar toolbar;
    /**
     * Kept as a field so the click listeners in showSettingDialog can dismiss the dialog, which is
     * built after they are set.
     */
    private AlertDialog alertDialog = null;
    /**
     * Cast from the context in permissionForReadAndWrite, so that context must implement
     * MarshPermissionable or a ClassCastException is thrown.
     */
    private MarshMallowPermission.MarshPermissionable marshPermissionable;
    /**
     * The caller's tag, for example "READFILES", passed back unchanged with every result.
     */
    private String intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 and 0 turns off the transition animation when this activity opens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void setupToolbar(String title, boolean showHomeAsUp) {
        // Relies on the current layout having a view with the id toolbar.
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (showHomeAsUp)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
    }

    public void permissionForReadAndWrite(AppCompatActivity context, String intent) {
        Log.e(TAG, "permissionForReadAndWrite: ");
        this.intent = intent;
        marshPermissionable = (MarshMallowPermission.MarshPermissionable) context;
        // Requests are made through this activity, so the answers come back to
        // onRequestPermissionsResult below.
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        // Only one permission is requested per call: a grant of read alone is reported as allowed
        // without going on to ask for write.
        if (!marshMallowPermission.checkPermissionForReadExternalStorage()) {
            marshMallowPermission.requestPermissionForReadExternalStorage();
        } else if (!marshMallowPermission.checkPermissionForWriteExternalStorage()) {
            marshMallowPermission.requestPermissionForWriteExternalStorage();
        } else {
            // Both permissions are already held, so success is reported at once with the write
            // request code, as if the write request had just been granted.
            permissionCallback(true, false, MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        switch (requestCode) {
            // network request codes
            case 11:
            case 12: {

                // Only the first permission and result are examined; a cancelled request with
                // empty grantResults falls into the denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "onRequestPermissionsResult: Access");
                    permissionCallback(true, false, requestCode, intent);
                } else {
                    // A denial with a rationale, or a request cancelled with empty results, is
                    // reported as a plain denial. A denial without one, where the permission is
                    // still not held, is treated as "never ask again" (alwaysDenied = true).
                    if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        permissionCallback(false, false, requestCode, intent);
                    } else {
                        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            permissionCallback(false, false, requestCode, intent);
                        } else {
                            permissionCallback(false, true, requestCode, intent);
                            Log.e(TAG, "onRequestPermissionsResult: Never ask again");
                        }
                    }
                }
                break;
            }

            // storage request codes
            case MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE: {
                // Same sorting as the network branch; only permissionCallback treats the two
                // groups differently.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback(true, false, requestCode, intent);
                } else {
                    Log.e(TAG, "onRequestPermissionsResult: Denied");
                    if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        permissionCallback(false, false, requestCode, intent);
                    } else {
                        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            permissionCallback(false, false, requestCode, intent);
                        } else {
                            permissionCallback(false, true, requestCode, intent);
                            Log.e(TAG, "onRequestPermissionsResult: Never ask again");
                        }
                    }
                }
                break;
            }
        }
    }

    private void permissionCallback(boolean allowed, boolean alwaysDenied, int requestCode, String intent) {
        Log.e(TAG, "permissionCallback: ");
        // For codes 11 and 12, every result except a lasting denial is forwarded, including a
        // grant while offline. A lasting denial goes to the settings dialog instead of the
        // listener.
        if (requestCode == 11 || requestCode == 12) {
            if (allowed && Connectivity.isConnected(this))
                marshPermissionable.onPermissionResult(allowed, alwaysDenied, requestCode, intent);
            else if (alwaysDenied) {
                // All three format arguments are "internet".
                String message = String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet");
                showSettingDialog(message);
            } else
                marshPermissionable.onPermissionResult(allowed, alwaysDenied, requestCode, intent);
        } else
            marshPermissionable.onPermissionResult(allowed, alwaysDenied, requestCode, intent);
    }

    /**
     * A saved file as a content URI of the app's FileProvider (the authority in the manifest), for
     * sharing with other apps.
     */
    protected Uri contentUri(File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that provider.
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
    }

    public void showSettingDialog(String message) {
        Log.e(TAG, "showSettingDialog: ");
        // The visible display frame gives the usable window width, and the dialog view is made at
        // least 90 percent of it, for example 972 px on a 1080 px frame.
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.YourDialogStyle);
        View viewInflated = LayoutInflater.from(this).inflate(R.layout.dialog_settings, null);
        viewInflated.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        alertDialogBuilder.setView(viewInflated);
        AppCompatTextView txtmessagealert = viewInflated.findViewById(R.id.txtmessagealert);
        AppCompatTextView txtyes = viewInflated.findViewById(R.id.txtyes);
        AppCompatTextView txtno = viewInflated.findViewById(R.id.txtno);
        txtmessagealert.setText(message);

        txtno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        txtyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the system app-details screen for this package, where the user can grant
                // the permission by hand.
                alertDialog.dismiss();
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
            }
        });
        // Each call builds a new dialog and overwrites the field, so the buttons dismiss the most
        // recent one.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }

}
