package com.galdavan.funny.comedy.video.clip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.VideoView;

import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SongViewActivityTest {
    private final PhotoDetail song = new PhotoDetail();
    private File saved;

    @Before
    public void setUp() {
        song.setTitle("clip");
        song.setMedia("http://appsbackend.example/media/10/clip.mp4");
        saved = new File(Environment.getExternalStorageDirectory(), "Galdavan Videos/clip.mp4");
        SplashActivity.countads = 0;
        SplashActivity.scntads = 0;
    }

    private SongViewActivity open() {
        Intent intent = new Intent().putExtra("song", song).putExtra("list", new ArrayList<PhotoDetail>());
        return Robolectric.buildActivity(SongViewActivity.class, intent).setup().get();
    }

    private String playing(SongViewActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString();
    }

    @Test
    public void playsTheRemoteUrlOverHttpsWhenNotSaved() {
        assertEquals("https://appsbackend.example/media/10/clip.mp4", playing(open()));
    }

    @Test
    public void playsAndSendsTheSavedFile() throws Exception {
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        SongViewActivity activity = open();
        assertEquals(saved.getAbsolutePath(), playing(activity));
        activity.findViewById(R.id.fab_whats).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(saved.getAbsolutePath(), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
