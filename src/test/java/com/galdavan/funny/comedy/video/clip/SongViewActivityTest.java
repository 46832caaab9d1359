/*
 * Robolectric tests that open SongViewActivity with one PhotoDetail as the "song" extra and the
 * rest as the "list" extra, while a local HTTPS backend is running. setUp rebuilds the videos and
 * expected file paths before each test, and open() reads the song and others fields only when it
 * is called. The tests cover which URI the VideoView gets (a saved file or the remote URL), the
 * share intent, closing on completion or error, the list of other videos, saving with the
 * backend's download count, a failed download and the orientation control.
 */
package com.galdavan.funny.comedy.video.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The player, with videos of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SongViewActivityTest {
    /**
     * Sent as the "list" extra; both entries show up as rows in the recycler, so the list test
     * expects two children.
     */
    private final ArrayList<PhotoDetail> others = new ArrayList<>();
    private PhotoDetail song;
    /**
     * The paths the activity is expected to use for a saved video: a "Galdavan Videos" folder in
     * external storage, with the file named after the video's title plus ".mp4".
     */
    private File folder, saved;
    private Backend backend;

    /**
     * Ids follow the backend's "categoryId-position" form with positions counted from 1, so "10-1"
     * is counted by mediaCounter only if Cat_Fail.mp4 is the first .mp4 of the 10 category in
     * sorted order.
     */
    private static PhotoDetail video(String id, String path, String title) {
        PhotoDetail video = new PhotoDetail();
        video.setId(id);
        video.setTitle(title);
        video.setMedia("https://appsbackend.example/media/" + path + ".mp4");
        video.setPhoto("https://appsbackend.example/media/" + path + ".jpg");
        return video;
    }

    @Before
    public void setUp() throws Exception {
        DownloadedSongsActivityTest.forgetSharedRoots();
        backend = Backends.start();
        Backends.home().finish();
        // These ad counters are static, so they are reset here to keep one test's count from
        // carrying into the next.
        SplashActivity.countads = 0;
        SplashActivity.scntads = 0;
        // Storage access is granted up front so the activity can look for and write saved files
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        song = video("10-1", "10-Funny/Cat_Fail", "Cat Fail");
        others.add(video("10-2", "10-Funny/Dance_Off", "Dance Off"));
        others.add(video("11-1", "11-Pranks/Fake_Spider", "Fake Spider"));
        folder = new File(Environment.getExternalStorageDirectory(), "Galdavan Videos");
        saved = new File(folder, "Cat Fail.mp4");
    }

    /**
     * The song field is read at call time, so a test that swaps in another video must do so before
     * calling this; setup() takes the activity through create, start and resume.
     */
    private SongViewActivity open() {
        Intent intent = new Intent().putExtra("song", song).putExtra("list", others);
        return Robolectric.buildActivity(SongViewActivity.class, intent).setup().get();
    }

    private String playing(SongViewActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString();
    }

    /**
     * No saved file exists here, so the remote URL is played, and an http media URL is expected to
     * come out as https.
     */
    @Test
    public void playsTheRemoteUrlOverHttpsWhenNotSaved() {
        song.setMedia("http://appsbackend.example/media/10-Funny/Cat_Fail.mp4");
        assertEquals("https://appsbackend.example/media/10-Funny/Cat_Fail.mp4", playing(open()));
    }

    @Test
    public void playsAndSendsTheSavedFile() throws Exception {
        folder.mkdirs();
        saved.createNewFile();
        SongViewActivity activity = open();
        assertEquals(saved.getAbsolutePath(), playing(activity));
        activity.findViewById(R.id.fab_whats).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        Uri stream = whatsapp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertNotNull(activity.getContentResolver().openInputStream(stream));
        assertTrue((whatsapp.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Each closing path needs its own activity, because the first one finishes. The error path
     * also shows a toast.
     */
    @Test
    public void completionOrAnErrorClosesThePlayer() {
        SongViewActivity done = open();
        shadowOf((VideoView) done.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertTrue(done.isFinishing());
        SongViewActivity broken = open();
        shadowOf((VideoView) broken.findViewById(R.id.video_view)).getOnErrorListener().onError(null, 1, 0);
        assertTrue(broken.isFinishing());
        assertEquals("Failed to play video", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Robolectric draws no frames, so the RecyclerView is measured and laid out by hand before it
     * creates rows; 1000 by 4000 pixels is room for both. Tapping row 1 (Fake Spider) restarts the
     * activity with that video and finishes this one.
     */
    @Test
    public void listsTheOtherVideosAndReopensOnATappedOne() {
        SongViewActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_songs);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Fake Spider", ((PhotoDetail) intent.getSerializableExtra("song")).getTitle());
        assertEquals(2, ((List<?>) intent.getSerializableExtra("list")).size());
        assertTrue(activity.isFinishing());
    }

    /**
     * The download ends asynchronously, so the asserts wait until the backend's count rises above
     * the value read before the click. The thumbnail goes into a "Video thumb" subfolder, named
     * after the title with "_IMG.jpg" appended.
     */
    @Test
    public void saveDownloadsVideoAndThumbnailAndTheBackendCountsIt() throws Exception {
        int before = backend.downloads("10-1");
        open().findViewById(R.id.fab_save).performClick();
        Backends.until(() -> backend.downloads("10-1") > before);
        assertEquals(36, saved.length());
        assertTrue(new File(folder, "Video thumb/Cat Fail_IMG.jpg").length() > 0);
        assertEquals(before + 1, backend.downloads("10-1"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.success_filedownloaded), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no saved file, the share button first downloads the video and only then starts the
     * share intent, so the test waits for a started activity to appear.
     */
    @Test
    public void whatsappDownloadsFirstThenSends() throws Exception {
        SongViewActivity activity = open();
        activity.findViewById(R.id.fab_whats).performClick();
        Backends.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        assertTrue(saved.exists());
    }

    /**
     * No file is served for this path, so the backend answers 404; the test checks for the error
     * toast and that no partial file is left under the title's name.
     */
    @Test
    public void aFailedDownloadToastsAndWritesNoFile() throws Exception {
        song = video("10-9", "10-Funny/No_Such_Clip", "No Such Clip");
        open().findViewById(R.id.fab_save).performClick();
        String error = RuntimeEnvironment.getApplication().getString(R.string.err_somethingwentwrong);
        Backends.until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "No Such Clip.mp4").exists());
    }

    /**
     * The first click, in the default portrait configuration, asks for landscape. The second click
     * asks for portrait only after setQualifiers makes the configuration report landscape, so the
     * control goes by the current configuration rather than by the orientation it last requested.
     */
    @Test
    public void orientationControlFlipsTheScreen() {
        SongViewActivity activity = open();
        activity.findViewById(R.id.iv_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        activity.findViewById(R.id.iv_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
