package com.galdavan.funny.comedy.video.clip;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos screen: a tab per category (CategoryFragment), opening on the tab that the "posi"
 * extra names. Its statics name the POST fields that RequestMaker sends.
 */
public class MainPagerActivity extends BaseActivity {

    public static String id = "method", test = "key", pid = "cat_id", mid = "media_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pager);
        setupToolbar(getString(R.string.app_name), true);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CategoryFragment.newInstance(getIntent().getIntExtra("posi", 0)))
                    .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_pager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_downloads) {
            startActivity(new Intent(this, DownloadedSongsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the player on the tapped video, with the other videos of its list as "list".
     */
    public void onSongClick(PhotoDetail song, List<PhotoDetail> videos) {
        ArrayList<PhotoDetail> others = new ArrayList<>(videos);
        others.remove(song);
        Intent intent = new Intent(this, SongViewActivity.class);
        intent.putExtra("song", song);
        intent.putExtra("list", others);
        startActivity(intent);
    }
}
