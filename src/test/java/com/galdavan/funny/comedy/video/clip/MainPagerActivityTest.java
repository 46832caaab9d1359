/*
 * Opens the home screen first so its config is loaded, then opens the videos screen with posi 1
 * and waits until the tabs exist and the page for category 11 has videos. The helpers find a page
 * among the CategoryFragment's child fragments by its catid argument and lay its grid out so that
 * rows exist. The tests check the tab titles and start page, each page's videos, the tap into the
 * player, the toolbar action and an empty reply.
 */
package com.galdavan.funny.comedy.video.clip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdavan.funny.comedy.video.clip.httprequest.RequestMaker;
import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The videos screen, reached from the home screen's config, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainPagerActivityTest {
    private MainPagerActivity activity;
    private ViewPager pager;

    @Before
    public void open() throws Exception {
        // Only the home screen's load is needed here, so the activity is closed at once.
        Backends.home().finish();
        activity = Robolectric.buildActivity(MainPagerActivity.class, new Intent().putExtra("posi", 1)).setup().get();
        pager = activity.findViewById(R.id.pager);
        // The wait gives up after 20 seconds, even if the page never fills.
        Backends.until(() -> pager.getAdapter().getCount() > 0 && page("11") != null && list("11").getAdapter().getItemCount() > 0);
    }

    private VideoListFragment page(String catid) {
        // Pages live in the CategoryFragment's child fragment manager rather than the activity's,
        // because the pager adapter was given that manager.
        for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments())
            if (catid.equals(f.getArguments().getString("catid")))
                return (VideoListFragment) f;
        return null;
    }

    private RecyclerView list(String catid) {
        // The page's root view is the RecyclerView itself; laying it out 4000 tall makes its rows
        // exist for getChildAt.
        RecyclerView list = (RecyclerView) page(catid).getView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void oneTabPerCategoryOpeningOnPosi() {
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Funny", pager.getAdapter().getPageTitle(0));
        assertEquals("Stand Up", pager.getAdapter().getPageTitle(2));
        // posi 1 opens the second tab.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pagesListTheirCategorysVideos() throws Exception {
        RecyclerView pranks = list("11");
        assertEquals(2, pranks.getAdapter().getItemCount());
        assertEquals("Fake Spider", ((TextView) pranks.getChildAt(0).findViewById(R.id.txtappname)).getText().toString());
        assertEquals("Whoopee Cushion", ((TextView) pranks.getChildAt(1).findViewById(R.id.txtappname)).getText().toString());
        // Page 10 sends its own request, so the test waits for its rows as well.
        Backends.until(() -> page("10") != null && list("10").getAdapter().getItemCount() > 0);
        assertEquals(2, list("10").getAdapter().getItemCount());
        // Page 2 of category 10 comes back with no videos, and because each reply replaces the
        // list, the grid empties.
        new RequestMaker().doGetVideoList(page("10"), "10", 2);
        Backends.until(() -> list("10").getAdapter().getItemCount() == 0);
        assertEquals(0, list("10").getAdapter().getItemCount());
    }

    @Test
    public void tappingAVideoOpensThePlayerWithTheOthers() {
        // Taps the second row, Whoopee Cushion, so the only other video left in the list is Fake
        // Spider.
        list("11").getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongViewActivity.class.getName(), intent.getComponent().getClassName());
        PhotoDetail song = (PhotoDetail) intent.getSerializableExtra("song");
        assertEquals("11-2", song.getId());
        assertEquals("https://appsbackend.example/media/11-Pranks/Whoopee_Cushion.mp4", song.getMedia());
        List<PhotoDetail> others = (List<PhotoDetail>) intent.getSerializableExtra("list");
        assertEquals(1, others.size());
        assertEquals("Fake Spider", others.get(0).getTitle());
    }

    @Test
    public void toolbarActionOpensTheSavedVideos() {
        shadowOf(activity).clickMenuItem(R.id.action_downloads);
        assertEquals(DownloadedSongsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedReplyListsNothing() throws Exception {
        VideoListFragment page = VideoListFragment.newInstance("12");
        // commitNow attaches the page at once, so its view and adapter exist before the hand-made
        // reply.
        activity.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        // An empty object is what a failed request hands to a fragment.
        page.onHttpPostResponse(new JSONObject(), RequestMaker.API_LVIDEO);
        assertEquals(0, ((RecyclerView) page.getView()).getAdapter().getItemCount());
    }
}
