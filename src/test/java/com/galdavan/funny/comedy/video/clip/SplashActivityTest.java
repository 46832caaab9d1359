/*
 * Robolectric tests of SplashActivity with no active network, so the connection-error dialog is up
 * as soon as setup finishes. The tests cover that dialog, the storage-permission flow behind the
 * video cards, the store-link fallback, the back and exit dialog, and the rate, share and
 * more-apps cards. click() presses a view, runs the work posted to the main looper, then returns
 * the next started intent, or null if none was started.
 */
package com.galdavan.funny.comedy.video.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's own jobs, offline (the backend's part is in SplashBackendTest). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity activity;

    @Before
    public void openOffline() {
        // The network is cleared before the activity is built, so its startup check already sees
        // the device as offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work, so the looper is drained before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void offlineDialogOkClosesTheApp() {
        // Right after setup, the latest dialog is the offline dialog shown at startup.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Connection Error!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedStorageOpensTheVideos() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = click(R.id.cv_funny_video);
        assertEquals(MainPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("posi", -1));
    }

    @Test
    public void neverAskDenialOpensTheSettingsDialog() {
        // No permission is granted in this test, so the card asks for storage access with request
        // code 2.
        click(R.id.cv_video);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        Dialog offline = ShadowDialog.getLatestDialog();
        // An empty result, as from a cancelled request, must show no new dialog: the latest dialog
        // is still the offline one.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(offline, ShadowDialog.getLatestDialog());
        // An actual denial brings up the custom settings dialog, and its yes button opens this
        // app's details page in system settings.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txtmessagealert)).getText().toString().contains("storage"));
        dialog.findViewById(R.id.txtyes).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void aStoreLinkThatNoAppOpensFallsBackToItsWebPage() {
        // With checkActivities on, starting an intent that no activity resolves throws. Only an
        // https VIEW handler is registered, so the market: link fails and the activity retries
        // with the matching web URL, keeping the id query.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        activity.playStoreAppLink("market://details?id=com.example.jokebook");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.jokebook", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsExitDialogAndExitThenBackCloses() {
        // The first back press only shows the exit dialog; back closes the activity only after the
        // dialog's exit control has been pressed.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
        dialog.findViewById(R.id.txtexit).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateShareAndMoreAppsCardsStartTheirIntents() {
        // Rate opens the store page of the app's own package. Share is wrapped in a chooser whose
        // text ends with the package id. More apps opens a store search by publisher.
        assertEquals("market://details?id=" + activity.getPackageName(), click(R.id.cv_rate).getDataString());
        Intent chooser = click(R.id.cv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        assertEquals("market://search?q=pub:Sample Studio", click(R.id.cv_moreapp).getDataString());
    }
}
