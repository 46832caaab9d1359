/*
 * Shows one category's videos in a two-column grid and fills it from the backend's reply.
 * onCreateView builds the grid over the videos list, then sends either the hot request or the
 * plain list request for page 1, depending on whether the category id equals SplashActivity.hotid.
 * onHttpPostResponse turns each entry of the reply's videos array into a PhotoDetail, replaces the
 * list's contents and redraws the grid.
 */
package com.galdavan.funny.comedy.video.clip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavan.funny.comedy.video.clip.httprequest.PostRequestFragment;
import com.galdavan.funny.comedy.video.clip.httprequest.RequestMaker;
import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One category's videos, asked for from the backend and listed in mode 1 of
 * SongsViewRecyclerListAdapter. The category whose id is SplashActivity.hotid uses the hot list
 * request.
 */
public class VideoListFragment extends Fragment implements PostRequestFragment.HttpPostResponsable {

    /**
     * Refilled in place by each accepted reply; it is handed to the adapter when the view is
     * built.
     */
    private final List<PhotoDetail> videos = new ArrayList<>();
    private SongsViewRecyclerListAdapter adapter;

    /**
     * The category id travels in the arguments under "catid", which Android keeps when the
     * fragment is recreated.
     */
    public static VideoListFragment newInstance(String catid) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("catid", catid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_video_list, container, false);
        // Two columns per row.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SongsViewRecyclerListAdapter(getActivity(), videos, 1);
        list.setAdapter(adapter);
        // The id comes only from the arguments, so this fragment must be built through
        // newInstance.
        String catid = getArguments().getString("catid");
        if (catid.equals(SplashActivity.hotid))
            new RequestMaker().doGetVideoHot(this, catid, 1);
        else
            new RequestMaker().doGetVideoList(this, catid, 1);
        return list;
    }

    @Override
    public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
        JSONArray list = jsonObject.optJSONArray("videos");
        // A failed request arrives as an empty object and lists nothing.
        if (!RequestMaker.API_LVIDEO.equals(httpurl) || list == null)
            return;
        // Each accepted reply replaces the grid; a reply whose videos array is empty leaves the
        // grid empty.
        videos.clear();
        for (int i = 0; i < list.length(); i++) {
            // optString gives an empty string for a missing field, so an entry that lacks, say, a
            // thumb still becomes a row.
            JSONObject video = list.optJSONObject(i);
            PhotoDetail photoDetail = new PhotoDetail();
            photoDetail.setId(video.optString("id"));
            photoDetail.setTitle(video.optString("title"));
            photoDetail.setMedia(video.optString("video"));
            photoDetail.setPhoto(video.optString("thumb"));
            videos.add(photoDetail);
        }
        adapter.notifyDataSetChanged();
    }
}
