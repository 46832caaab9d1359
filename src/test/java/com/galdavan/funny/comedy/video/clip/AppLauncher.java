/*
 * Launches the home screen against the local backend, grants the permissions the app uses, and
 * prints the names in the more-apps grid, whether a dialog is showing and which banner slot is
 * visible. Backends.start and stop bracket the run, so the server is shut down even when a step
 * throws.
 */
package com.galdavan.funny.comedy.video.clip;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.GridView;

import com.galdavan.funny.comedy.video.clip.models.MoreApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way Android would, under Robolectric, against the backend stand-in, and
 * prints what the home screen shows. README's start command runs it (-Dtest=AppLauncher); its
 * name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Backends.start();
        try {
            // Granted up front so that no permission prompt stands in the way of the home screen.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Returns once the grid has at least one entry, or after 20 seconds.
            SplashActivity home = Backends.home();
            GridView grid = home.findViewById(R.id.gvMoreapps);
            StringBuilder apps = new StringBuilder();
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
                apps.append(i == 0 ? "" : ", ").append(((MoreApps) grid.getAdapter().getItem(i)).getAppname());
            String banner = "none";
            // Later slots win: if more than one is visible, the last visible one in this order is
            // printed.
            for (int id : new int[]{R.id.ad_view, R.id.adViewContainer, R.id.startAppBanner})
                if (home.findViewById(id).getVisibility() == View.VISIBLE)
                    banner = home.getResources().getResourceEntryName(id);
            System.out.println("Home screen (SplashActivity)");
            System.out.println("  more apps: " + apps);
            // getLatestDialog is the most recent dialog shown in this run and is null when none
            // was shown, hence the null check.
            System.out.println("  offer dialog: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "showing" : "not shown"));
            System.out.println("  banner slot visible: " + banner);
        } finally {
            Backends.stop();
        }
    }
}
