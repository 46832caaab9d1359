/*
 * Screen that lists saved video files in a two-column grid, opens or shares them, and shows banner
 * and interstitial ads. onCreate builds the grid over listCategory and then asks for storage
 * access through BaseActivity. onPermissionResult fills the list with readFiles once access is
 * granted, or opens the settings dialog on a lasting denial. onSongClick and performAction take a
 * position in listCategory, the list the adapter was given. The ad network is chosen by the shared
 * SplashActivity.ad_type value, and a shared counter in SplashActivity decides when an
 * interstitial runs.
 */
package com.galdavan.funny.comedy.video.clip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;
import com.galdavan.funny.comedy.video.clip.utility.ConnectivityReceiver;
import com.galdavan.funny.comedy.video.clip.utility.MarshMallowPermission;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists videos from the "Galdavan Videos" folder on external storage in a two-column grid. Files are
 * read only once storage permission is reported as granted.
 */
public class DownloadedSongsActivity extends BaseActivity implements MarshMallowPermission.MarshPermissionable, ConnectivityReceiver.ConnectivityReceiverListener {
    private static final String TAG = "DownloadedSongsActivity";
    /**
     * The list handed to the adapter; readFiles clears and refills it in place, then calls
     * notifyDataSetChanged.
     */
    private List<PhotoDetail> listCategory = new ArrayList<>();
    private RecyclerView rvCategoryList;
    private SongsViewRecyclerListAdapter songsRecyclerListAdapter;
    private ProgressBar pb_loader;
    private RelativeLayout rlerrorview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized before setContentView inflates the layout that holds the StartApp banner.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_songs_downloaded);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvCategoryList = findViewById(R.id.list);
        pb_loader = findViewById(R.id.pb_loader);
        rlerrorview = findViewById(R.id.rlerrorview);
        rvCategoryList.setLayoutManager(new GridLayoutManager(this, 2));
        songsRecyclerListAdapter = new SongsViewRecyclerListAdapter(this, listCategory, 2);
        rvCategoryList.setAdapter(songsRecyclerListAdapter);
        rvCategoryList.setNestedScrollingEnabled(false);
        pb_loader.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(DownloadedSongsActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // The loader and error view start hidden; readFiles shows the error view when no files are
        // found.
        pb_loader.setVisibility(View.GONE);
        rlerrorview.setVisibility(View.GONE);
        // The "READFILES" tag comes back in onPermissionResult, which does not check it and reads
        // files on any storage grant.
        permissionForReadAndWrite(DownloadedSongsActivity.this, "READFILES");

        // Each opening of this screen adds one to the shared count; when it equals scntads an
        // interstitial runs and the count goes back to 0. For example, with scntads 3, the third
        // opening shows an ad.
        SplashActivity.countads = SplashActivity.countads + 1;
        if (SplashActivity.countads == SplashActivity.scntads) {
            interstitialAds(SplashActivity.ad_type);
            SplashActivity.countads = 0;
        }

        showAds(SplashActivity.ad_type);

    }


    private void showAds(int ad_type) {
        // Types 1, 2 and 3 pick the banner network; any other value gets the same banner as type
        // 1.
        if (ad_type == 1) {
// Show Admob
            loadBannerAd();

        } else if (ad_type == 2) {
//Show fb Ads
            fbBanner();
        } else if (ad_type == 3) {
// Show startapp Ads
            startAppBanner();
        } else {
// show Admob Ads
            loadBannerAd();
        }
    }

    protected void loadBannerAd() {
        AdView mAdView = findViewById(R.id.ad_view);
        mAdView.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        // The StartApp banner in the layout is hidden so only one banner shows.
        startAppBanner.hideBanner();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void fbBanner() {
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        adViewContainer.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adViewContainer.addView(adView);
        // On an error the screen falls back to the banner loaded by loadBannerAd.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    protected void startAppBanner() {
        new StartAppAd(DownloadedSongsActivity.this);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.setVisibility(View.VISIBLE);
        startAppBanner.showBanner();
    }

    private void interstitialAds(int ad_type) {
        Application application = new Application();
        // Type 2 starts at the Facebook interstitial, which falls back to AdMob and then StartApp.
        // Type 1 starts at AdMob, type 3 goes straight to StartApp, and other values behave like
        // type 1.
        if (ad_type == 1)
            application.interstitialAdsLoad(DownloadedSongsActivity.this);
        else if (ad_type == 2)
            application.fbAdsLoad(DownloadedSongsActivity.this);
        else if (ad_type == 3)
            application.startAppAd(DownloadedSongsActivity.this);
        else
            application.interstitialAdsLoad(DownloadedSongsActivity.this);
    }


    private void readFiles() {
        // Clearing first stops repeat calls from adding duplicates.
        listCategory.clear();
        try {
            File files = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Galdavan Videos");
            Log.e(TAG, "setupViewPager: " + files.getAbsolutePath());
            // If the folder is missing or is not a directory, nothing is added and the empty-state
            // view is shown below.
            if (files.isDirectory()) {
                for (File child : files.listFiles()) {
                    // Only plain files are listed; subfolders, including the "Video thumb" folder,
                    // are skipped.
                    if (child.isFile()) {
                        PhotoDetail photoDetail = new PhotoDetail();
                        photoDetail.setMedia(child.getAbsolutePath());
                        // Only a trailing lowercase ".mp4" is removed, so "joke.mp4" becomes
                        // "joke", while "clip.MP4" or "clip.avi" keep their extensions.
                        photoDetail.setTitle(child.getName().replaceAll("\\.mp4$", ""));
                        try {
                            // The thumbnail path is derived from the title. For example,
                            // "joke.mp4" maps to "Galdavan Videos/Video thumb/joke_IMG.jpg". Whether
                            // that file exists is not checked.
                            File photo = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Galdavan Videos"
                                    + File.separator + "Video thumb" + File.separator + photoDetail.getTitle() + "_IMG.jpg");
                            Log.e(TAG, "readFiles: " + photo);
                            photoDetail.setPhoto(photo.getAbsolutePath());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            photoDetail.setPhoto("");
                        } finally {
                            // Done in finally so each file is still added if building the
                            // thumbnail path throws, with an empty photo path in that case.
                            photoDetail.setIslocal(true);
                            listCategory.add(photoDetail);
                        }

                    }
                }
            }
            // An empty result shows the error view with the no-downloads text; otherwise the
            // adapter is told to redraw.
            if (listCategory.size() == 0) {
                rlerrorview.setVisibility(View.VISIBLE);
                findViewById(R.id.txtnodownloads).setVisibility(View.VISIBLE);
            } else
                songsRecyclerListAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // On any error, the items added so far are kept and shown the same way.
            e.printStackTrace();
            if (listCategory.size() == 0) {
                rlerrorview.setVisibility(View.VISIBLE);
                findViewById(R.id.txtnodownloads).setVisibility(View.VISIBLE);
            } else
                songsRecyclerListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The action is matched case-insensitively against WHATSAPP, SHARE and DELETE; any other value
     * does nothing. position indexes listCategory.
     */
    public void performAction(String action, int position) {
        if (action.equalsIgnoreCase("WHATSAPP")) {
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                // The file is shared as a FileProvider content URI with read access granted to the
                // receiver, since a plain file path cannot be passed to another app.
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri(new File(listCategory.get(position).getMedia())));
                whatsappIntent.setType("video/mp4");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Limiting the intent to the WhatsApp package makes startActivity throw
                // ActivityNotFoundException when it is not installed, which the catch turns into a
                // toast.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                String extraText = "To view more comedy and funny videos or Galdavan Videos for download app now :- https://play.google.com/store/apps/details?id=" + getPackageName();
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, extraText);
                startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                Toast.makeText(this, getString(R.string.err_nowhatsapp), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equalsIgnoreCase("SHARE")) {
            // Unlike the WhatsApp branch, this one goes through a system chooser, so the user
            // picks the receiving app.
            Intent sharing = new Intent(Intent.ACTION_SEND);
            sharing.putExtra(Intent.EXTRA_STREAM, contentUri(new File(listCategory.get(position).getMedia())));
            sharing.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
            String extraText = "To view more comedy and funny videos or Galdavan Videos for download app now :- https://play.google.com/store/apps/details?id=" + getPackageName();
            sharing.putExtra(android.content.Intent.EXTRA_TEXT, extraText);
            sharing.setType("video/*");
            sharing.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sharing, "Share status via"));
        } else if (action.equalsIgnoreCase("DELETE")) {
            // Negative positions are ignored; a position past the end throws inside the try and is
            // only logged.
            if (position <= -1)
                return;
            try {
                String media = listCategory.get(position).getMedia();
                boolean deleted = false;
                File file1 = new File(media);
                // The video and its thumbnail are deleted separately, and the screen finishes
                // after either one is deleted successfully, so listCategory is not updated in
                // place.
                if (file1.exists()) {
                    deleted = file1.delete();
                    if (deleted) {
                        Toast.makeText(this, "Status Song removed", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                String thumb = listCategory.get(position).getPhoto();

                File file2 = new File(thumb);
                if (file2.exists()) {
                    boolean deleted2 = file2.delete();
                    if (deleted2) {
                        finish();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // register connection status listener
        Application.getInstance().setConnectivityListener(this);

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    public void onSongClick(int position) {
        Log.e(TAG, "onSongClick() called with: position = [" + position + "]");
        // Works on a copy so listCategory itself is left unchanged.
        List<PhotoDetail> list = new ArrayList<>();
        list.addAll(listCategory);
        // An empty list opens nothing.
        if (list.size() > 0) {
            Object object = list.get(position);
            if (object instanceof PhotoDetail) {
                PhotoDetail frame = (PhotoDetail) object;
                int position1 = 0;
                // The first item whose media path matches, ignoring case, is removed from the
                // copy. With items A, B and C and a click on B, SongViewActivity gets song B and
                // list A, C.
                for (PhotoDetail photoDetail : list) {
                    if (photoDetail.getMedia().equalsIgnoreCase(frame.getMedia())) {
                        list.remove(position1);
                        break;
                    } else
                        position1++;
                }

                Intent newIntent = new Intent(this, SongViewActivity.class);
                newIntent.putExtra("song", frame);
                // The copy is an ArrayList, which is Serializable, as the cast requires.
                newIntent.putExtra("list", (Serializable) list);
                startActivity(newIntent);

            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPermissionResult(boolean allowed, boolean alwaysDenied, int requestCode, String intent) {
        // storage request codes
        if (requestCode == MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE || requestCode == MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE) {
            if (allowed) {
                readFiles();
            } else if (alwaysDenied) {
                // The three format arguments are "device stored", "storage" and "storage".
                String message = String.format(getString(R.string.msg_dialog_settings_internet), "device stored", "storage", "storage");
                showSettingDialog(message);
            }
        }
    }
}
