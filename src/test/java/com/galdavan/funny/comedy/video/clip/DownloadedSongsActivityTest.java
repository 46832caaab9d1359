/*
 * Runs the saved-videos screen over real files in external storage. Each test writes empty video
 * and thumbnail files named after a title, opens the activity, and checks the list, the empty
 * view, the row buttons, the launch of the player, the permission dialog or the ad fallback.
 * grantStorage resets FileProvider's cache and the two static ad counters before each test so that
 * no earlier test leaks into it. open grants the storage permissions before starting the activity,
 * while openWithoutGrant does not.
 */
package com.galdavan.funny.comedy.video.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DownloadedSongsActivityTest {
    /**
     * The save folder: a video there is title.mp4, and its thumbnail is Video thumb/title_IMG.jpg.
     */
    private File dir;

    /**
     * FileProvider keeps the storage roots it read in a static cache, while Robolectric gives each
     * test a new external storage folder; the cache is cleared so that shares use this test's one.
     */
    static void forgetSharedRoots() throws Exception {
        // sCache is a private static field, so reflection is the only way to reach it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void grantStorage() throws Exception {
        forgetSharedRoots();
        dir = new File(Environment.getExternalStorageDirectory(), "Galdavan Videos");
        new File(dir, "Video thumb").mkdirs();
        // Both counters are static and outlive a test, so each test starts them at zero.
        SplashActivity.countads = 0;
        SplashActivity.scntads = 0;
    }

    private File save(String title) throws Exception {
        File video = new File(dir, title + ".mp4");
        // The files are empty because only their names matter, except where a test writes bytes
        // into one.
        video.createNewFile();
        new File(dir, "Video thumb/" + title + "_IMG.jpg").createNewFile();
        return video;
    }

    private DownloadedSongsActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return openWithoutGrant();
    }

    private DownloadedSongsActivity openWithoutGrant() {
        DownloadedSongsActivity activity = Robolectric.buildActivity(DownloadedSongsActivity.class).setup().get();
        // Running the main looper lets work posted during setup finish before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView laidOut(DownloadedSongsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Robolectric does not lay views out on its own; measuring and laying out the list makes
        // the RecyclerView create its rows so that getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private View row(DownloadedSongsActivity activity, int id) {
        // Uses the first row, so this helper suits tests with one saved video.
        return laidOut(activity).getChildAt(0).findViewById(id);
    }

    @Test
    public void listsTheSavedVideos() throws Exception {
        save("first");
        save("second");
        DownloadedSongsActivity activity = open();
        RecyclerView list = laidOut(activity);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtappname)).getText().toString());
        // Compared as sets, so the check does not depend on row order.
        assertEquals(Set.of("first", "second"), titles);
        assertEquals(View.GONE, activity.findViewById(R.id.rlerrorview).getVisibility());
    }

    @Test
    public void noDownloadsShowsTheEmptyView() {
        DownloadedSongsActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtnodownloads).getVisibility());
    }

    @Test
    public void rowActionsActOnTheirFile() throws Exception {
        File video = save("clip");
        // Writing bytes lets the test read them back through the shared content URI, which proves
        // the URI points at this file.
        Files.write(video.toPath(), "clip".getBytes());
        DownloadedSongsActivity activity = open();
        row(activity, R.id.ivshare).performClick();
        // The share tap starts a chooser, so the real share intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("clip", new String(activity.getContentResolver().openInputStream(stream).readAllBytes()));
        // The second button must reuse the same content URI, target a fixed package and grant read
        // access to that URI.
        row(activity, R.id.ivwhatsapp).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(stream, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((whatsapp.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Deleting a row removes both the video and its thumbnail.
        row(activity, R.id.ivdelete).performClick();
        assertFalse(video.exists());
        assertFalse(new File(dir, "Video thumb/clip_IMG.jpg").exists());
    }

    @Test
    public void tappedRowOpensThePlayerWithTheOtherSavedVideosAsList() throws Exception {
        save("first");
        save("second");
        DownloadedSongsActivity activity = open();
        // The title is read from the second row before tapping it, because row order is not
        // assumed.
        View row = laidOut(activity).getChildAt(1);
        String tapped = ((TextView) row.findViewById(R.id.txtappname)).getText().toString();
        row.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(tapped, ((PhotoDetail) player.getSerializableExtra("song")).getTitle());
        List<PhotoDetail> others = (List<PhotoDetail>) player.getSerializableExtra("list");
        assertEquals(1, others.size());
        // With two saved files, the list must hold exactly the one that was not tapped.
        assertEquals(tapped.equals("first") ? "second" : "first", others.get(0).getTitle());
    }

    @Test
    public void neverAskDenialOpensTheSettingsDialog() {
        DownloadedSongsActivity activity = openWithoutGrant();
        // Feeds the handler the system's answer directly: request code 2 is the read-storage code,
        // and the one result denies it.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txtmessagealert)).getText().toString().contains("storage"));
    }

    @Test
    public void facebookFailuresFallBackToAdMobForInterstitialAndBanner() {
        // Set before open so both values are in place when the activity is created.
        SplashActivity.scntads = 1;
        SplashActivity.ad_type = 2;
        DownloadedSongsActivity activity = open();
        // Two seconds of looper time let the ad attempts finish before the dialogs are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int spinners = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ProgressDialog) {
                spinners++;
                assertFalse(dialog.isShowing());
            }
        // Exactly two progress dialogs must have been shown, and each must already be closed.
        assertEquals(2, spinners);
        assertEquals(0, SplashActivity.countads);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }
}
