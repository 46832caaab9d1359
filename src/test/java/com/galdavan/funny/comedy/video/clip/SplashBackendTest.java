/*
 * Robolectric tests of the SplashActivity returned by Backends.home(), filled from the backend's
 * config: the more-apps grid, which banner is shown, the static hotid, the offer dialog and taps
 * on grid entries.
 */
package com.galdavan.funny.comedy.video.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.galdavan.funny.comedy.video.clip.models.MoreApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home screen filled from the backend stand-in's config (stubs/backend/data/config.json). */
@RunWith(RobolectricTestRunner.class)
public class SplashBackendTest {
    private SplashActivity activity;
    private GridView grid;

    @Before
    public void open() throws Exception {
        activity = Backends.home();
        grid = activity.findViewById(R.id.gvMoreapps);
    }

    @Test
    public void configFillsTheGridAndShowsTheBannerThatAdtypeNames() {
        // The grid keeps the order of the config's entries: three apps, checked at index 0 and 2.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Joke Book", ((MoreApps) grid.getAdapter().getItem(0)).getAppname());
        assertEquals("Laugh Track", ((MoreApps) grid.getAdapter().getItem(2)).getAppname());
        // The config's ad type picks the AdView banner, so the other banner stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals("10", SplashActivity.hotid);
    }

    @Test
    public void aFailedConfigRequestChangesNothing() {
        // A null response for the "moreapp" request must leave the adapter as it was filled at
        // startup.
        activity.onHttpGetResponse(null, "moreapp");
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void offerDialogInstallOpensTheOfferLink() {
        // The offer dialog is the latest dialog shown once the config has loaded.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.btn_install).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.laughtrack", intent.getDataString());
    }

    @Test
    public void gridTapOpensThatAppsLink() {
        // Position 1 is the second entry, so its store link is the one opened.
        grid.performItemClick(null, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.mememaker",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
