/*
 * Supplies the cells of a grid of other apps from a list the caller owns, showing each entry's
 * name as text and loading its image URL with Glide. getView reuses a recycled cell when the grid
 * passes one and inflates a new cell only otherwise.
 */
package com.galdavan.funny.comedy.video.clip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavan.funny.comedy.video.clip.R;
import com.galdavan.funny.comedy.video.clip.models.MoreApps;

import java.util.List;

/**
 * The more-apps grid: one cell per entry of the caller's list, its icon and its name.
 */
public class MoreAppsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, so the count follows the caller's list; after changing that list the
     * caller must notify this adapter.
     */
    private final List<MoreApps> moreAppsList;

    public MoreAppsAdapter(Context context, List<MoreApps> moreAppsList) {
        this.context = context;
        this.moreAppsList = moreAppsList;
    }

    @Override
    public int getCount() {
        return moreAppsList.size();
    }

    @Override
    public Object getItem(int position) {
        return moreAppsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows its previous name and icon, which is why every call sets
        // both below.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_moreapps, parent, false);
        MoreApps moreApps = moreAppsList.get(position);
        ((TextView) convertView.findViewById(R.id.txt_appname)).setText(moreApps.getAppname());
        Glide.with(context).load(moreApps.getImage()).into((ImageView) convertView.findViewById(R.id.iv_appicon));
        return convertView;
    }
}
