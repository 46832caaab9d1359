/*
 * Shows a list of PhotoDetail items as rows, each inflated from one layout whatever the view type,
 * and binds them in one of two modes fixed when the adapter is built. In mode 1 each row shows a
 * title and a thumbnail, and a tap hands the item to a SongViewActivity or MainPagerActivity host.
 * In any other mode each row also shows its card and an action bar, the thumbnail comes from a
 * local file or a URL, and the share, WhatsApp, delete and row taps pass the row position to a
 * DownloadedSongsActivity host. The adapter never changes the list it is given; whoever owns the
 * list must notify the adapter after changing it.
 */
package com.galdavan.funny.comedy.video.clip;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;
import com.galdavan.funny.comedy.video.clip.views.CustomTextView;

import java.io.File;
import java.util.List;

public class SongsViewRecyclerListAdapter extends RecyclerView.Adapter<SongsViewRecyclerListAdapter.ViewHolder> {

    private static final String TAG = "SongsViewRecyclerListAd";
    /**
     * Holds the caller's list by reference, so getItemCount and each bind read its current
     * contents.
     */
    private final List<PhotoDetail> mValues;

    private Context context;
    public static int AD_BREAKER_COUNTER = 10;
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_NATIVE_AD = 1;
    private static final int VIEW_TYPE_PROGRESS = 2; // Declaring Loading View type


    //If this is 1 the items are songs, otherwise downloaded items with share/whatsapp/delete actions
    private int type = 1;

    /**
     * type decides the binding mode for every row: 1 gives plain song rows, any other value gives
     * downloaded rows with action buttons.
     */
    public SongsViewRecyclerListAdapter(Context context, List<PhotoDetail> items, int type) {
        mValues = items;
        this.context = context;
        this.type = type;
    }


    @Override
    public SongsViewRecyclerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_songs, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(SongsViewRecyclerListAdapter.ViewHolder holder, final int position) {

        Log.e(TAG, "onBindViewHolder: " + mValues);
        // This branch never sets cv_videosong or lnractions, so in mode 1 they keep the visibility
        // set in the layout. Because type is fixed per adapter, a holder is never reused across
        // the two modes.
        if (type == 1) {

            final PhotoDetail photoDetail = mValues.get(position);
            holder.customTextView.setText(photoDetail.getTitle());
            holder.customTextView.setVisibility(View.VISIBLE);
            holder.iv_videothumbnail.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(photoDetail.getPhoto())
                    .into(holder.iv_videothumbnail);
            // The tapped PhotoDetail is captured when the row is bound. MainPagerActivity gets it
            // with the whole list, SongViewActivity on its own.
            holder.mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click does nothing unless the adapter was built with a SongViewActivity
                    // or MainPagerActivity context.
                    if (context instanceof SongViewActivity) {
                        SongViewActivity activity = (SongViewActivity) context;
                        activity.onSongClick(photoDetail);
                    } else if (context instanceof MainPagerActivity) {
                        MainPagerActivity activity = (MainPagerActivity) context;
                        activity.onSongClick(photoDetail, mValues);
                    }


                }
            });

        } else {
            // The card and the action bar are made visible here, so downloaded rows show them
            // whatever the layout's default is.
            holder.cv_videosong.setVisibility(View.VISIBLE);
            holder.lnractions.setVisibility(View.VISIBLE);
            final PhotoDetail photoDetail = mValues.get(position);
            holder.customTextView.setText(photoDetail.getTitle());
            holder.customTextView.setVisibility(View.VISIBLE);
            holder.iv_videothumbnail.setVisibility(View.VISIBLE);
            Log.e(TAG, "onBindViewHolder: " + photoDetail.getPhoto());

            // For a local item getPhoto() is a file path and is loaded as a File. Otherwise it is
            // passed to Glide as a string such as a URL.
            if (photoDetail.islocal()) {
                // An exception while starting the load is printed, and the row keeps whatever
                // image the recycled view already had.
                try {
                    Glide.with(context)
                            .load(new File(photoDetail.getPhoto()))
                            .into(holder.iv_videothumbnail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(context)
                        .load(photoDetail.getPhoto())
                        .into(holder.iv_videothumbnail);
            }


            // The action strings "SHARE", "WHATSAPP" and "DELETE" must match what
            // DownloadedSongsActivity.performAction expects. Each listener passes the position
            // captured at bind time, not the item itself.
            holder.ivshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof DownloadedSongsActivity) {

                        DownloadedSongsActivity activity = (DownloadedSongsActivity) context;
                        activity.performAction("SHARE", position);

                    }

                }
            });

            holder.ivwhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof DownloadedSongsActivity) {

                        DownloadedSongsActivity activity = (DownloadedSongsActivity) context;
                        activity.performAction("WHATSAPP", position);

                    }

                }
            });
            holder.ivdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof DownloadedSongsActivity) {

                        DownloadedSongsActivity activity = (DownloadedSongsActivity) context;
                        activity.performAction("DELETE", position);

                    }
                }
            });

            // Unlike mode 1, a row tap here passes only the position, so the host resolves the
            // item from its own data.
            holder.mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof DownloadedSongsActivity) {
                        DownloadedSongsActivity activity = (DownloadedSongsActivity) context;
                        activity.onSongClick(position);
                    }
                }
            });


        }


    }


    @Override
    public int getItemCount() {
        // Row count follows the shared list; an empty list gives no rows.
        return mValues.size();


    }


    /**
     * Looks up every child view once per inflated row so that binding does no searching. Mode 1
     * rows leave the action views unused.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mview;
        public AppCompatImageView iv_videothumbnail, ivshare, ivwhatsapp, ivdelete;
        public CustomTextView customTextView;
        public LinearLayout lnractions;
        public CardView cv_videosong;

        public ViewHolder(View view) {
            super(view);
            // The root view is kept so that whole-row taps can be wired in onBindViewHolder.
            mview = view;


            iv_videothumbnail = itemView.findViewById(R.id.iv_videothumbnail);
            customTextView = itemView.findViewById(R.id.txtappname);
            lnractions = itemView.findViewById(R.id.lnractions);
            ivshare = itemView.findViewById(R.id.ivshare);
            ivwhatsapp = itemView.findViewById(R.id.ivwhatsapp);
            ivdelete = itemView.findViewById(R.id.ivdelete);
            cv_videosong = itemView.findViewById(R.id.cv_videosong);

        }


        @Override
        public String toString() {
            return super.toString();


        }


    }


}
