/*
 * Builds a paged view with one VideoListFragment per category and fills it once the categories
 * reply arrives. onCreateView sets an adapter over the still-empty tabs list, then sends the
 * category request with this fragment as the receiver. onHttpPostResponse refills tabs from the
 * reply's categories array, tells the adapter its count changed, and moves to the page index
 * stored under "posi". The adapter reads tabs on every call, so tabs must not change without the
 * adapter being notified.
 */
package com.galdavan.funny.comedy.video.clip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdavan.funny.comedy.video.clip.httprequest.PostRequestFragment;
import com.galdavan.funny.comedy.video.clip.httprequest.RequestMaker;
import com.galdavan.funny.comedy.video.clip.models.Tabs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the backend for the categories and shows one page (VideoListFragment) per category, opening
 * on the page that "posi" names.
 */
public class CategoryFragment extends Fragment implements PostRequestFragment.HttpPostResponsable {

    /**
     * Shared by the pager adapter and the reply handler; until a reply fills it, the pager has no
     * pages.
     */
    private final List<Tabs> tabs = new ArrayList<>();
    private ViewPager pager;

    /**
     * The start page is stored under "posi" and read only after the categories arrive, in
     * onHttpPostResponse.
     */
    public static CategoryFragment newInstance(int position) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("posi", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        pager = view.findViewById(R.id.pager);
        // The adapter is given the child fragment manager, so the pages belong to this fragment;
        // getItem builds a new page from the category's tval each time the pager asks for one.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return VideoListFragment.newInstance(tabs.get(position).getTval());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getTnm();
            }
        });
        // The pager and its adapter are set before the request goes out, so the reply handler can
        // use both.
        new RequestMaker().doGetCategory(this);
        return view;
    }

    @Override
    public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
        JSONArray categories = jsonObject.optJSONArray("categories");
        // A failed request arrives as an empty object, and a reply after the screen closed has no
        // pager to fill.
        if (!RequestMaker.API_CATEGORY.equals(httpurl) || categories == null || !isAdded())
            return;
        // Clearing first makes a second reply replace the tabs instead of appending them again.
        tabs.clear();
        for (int i = 0; i < categories.length(); i++) {
            Tabs tab = new Tabs();
            tab.setTnm(categories.optJSONObject(i).optString("name"));
            tab.setTval(categories.optJSONObject(i).optString("id"));
            tabs.add(tab);
        }
        // The count must be refreshed before setCurrentItem, because ViewPager ignores a move
        // while it knows no pages and clamps the index to the last page; with 3 categories and
        // posi 1, the second tab opens.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(getArguments().getInt("posi"));
    }
}
