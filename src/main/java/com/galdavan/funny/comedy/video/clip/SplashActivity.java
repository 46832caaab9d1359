/*
 * Builds a home screen with five cards (two video entries, rate, share, more apps) and a grid of
 * other apps. At the end of onCreate it fetches a JSON config when online; the reply stores ad
 * settings and category ids in public statics, shows the chosen banner network, may pop up an
 * offer dialog, and fills the grid. Both video cards ask for storage permission, and a grant opens
 * MainPagerActivity. Back needs two steps: the first press opens an exit dialog whose "exit"
 * choice arms isback so the next press finishes; onResume disarms it.
 */
package com.galdavan.funny.comedy.video.clip;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.galdavan.funny.comedy.video.clip.adapter.MoreAppsAdapter;
import com.galdavan.funny.comedy.video.clip.httprequest.GetRequest;
import com.galdavan.funny.comedy.video.clip.models.MoreApps;
import com.galdavan.funny.comedy.video.clip.utility.Connectivity;
import com.galdavan.funny.comedy.video.clip.utility.MarshMallowPermission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements MarshMallowPermission.MarshPermissionable, View.OnClickListener, GetRequest.HttpGetResponsable {

    private static final String TAG = "SplashActivity";


    GridView gvMoreapps;
    MoreAppsAdapter moreAppsAdapter;
    /**
     * Public statics filled in onCreate and onHttpGetResponse, so any class can read them once
     * this activity has set them. They stay at null until then.
     */
    public static String a, sql_database, backendUrl, regular, hotid, data, db, sql_db, sql_dbs, sql_name, b;
    /**
     * ad_type and scntads are set from the config reply.
     */
    public static int countads, ad_type, scntads;
    /**
     * Set only by the exit dialog's exit choice; while false, back opens the dialog instead of
     * leaving.
     */
    private boolean isback = false;
    CardView cv_video, cv_rate, cv_share, cv_moreapp, cv_funny_video;
    /**
     * The same list object is given to MoreAppsAdapter, so adding to it and then notifying the
     * adapter updates the grid.
     */
    private List<MoreApps> accountDetailList = new ArrayList<MoreApps>();
    /**
     * Kept in a field so the exit dialog's button listeners can dismiss it. It is assigned before
     * show(), so it is set before any button can be tapped.
     */
    private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is set up before the layout, which contains the StartApp banner view,
        // is inflated.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        setContentView(R.layout.activity_splash);

        sql_db = getString(R.string.sql_db);

        gvMoreapps = findViewById(R.id.gvMoreapps);
        moreAppsAdapter = new MoreAppsAdapter(SplashActivity.this, accountDetailList);
        gvMoreapps.setAdapter(moreAppsAdapter);
        db = getString(R.string.db);
        gvMoreapps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // The grid position indexes the same list the adapter shows, and the item's url
                // goes through the Play Store fallback in playStoreAppLink.
                playStoreAppLink(accountDetailList.get(position).getUrl());

            }
        });

        sql_dbs = getString(R.string.sql_dbs);
        a = getString(R.string.a);
        sql_database = getString(R.string.sql_database);
        cv_video = findViewById(R.id.cv_video);
        cv_funny_video = findViewById(R.id.cv_funny_video);
        cv_rate = findViewById(R.id.cv_rate);
        cv_share = findViewById(R.id.cv_share);
        cv_moreapp = findViewById(R.id.cv_moreapp);
        cv_video.setOnClickListener(this);
        cv_funny_video.setOnClickListener(this);
        cv_rate.setOnClickListener(this);
        cv_share.setOnClickListener(this);
        cv_moreapp.setOnClickListener(this);

        // Each value builds on the one before: data is sql_dbs, sql_db and "appsbackend" joined;
        // sql_name adds "." and sql_database; backendUrl appends Connectivity.DIRECTORY_NAME.
        data = sql_dbs + sql_db + "appsbackend";
        sql_name = data + "." + sql_database;
        backendUrl = sql_name + Connectivity.DIRECTORY_NAME;

        // Runs last, after the grid adapter is attached, so a reply can fill the grid straight
        // away.
        doGetImage();


    }

    @Override
    public void onPermissionResult(boolean permissionGranted, boolean isNeverAsk, int requestId, String desiredPermission) {
        // Only the two storage request codes are handled; results for any other request are
        // ignored.
        if (requestId == MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE || requestId == MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE) {
            if (permissionGranted) {
                Intent intent = new
                        Intent(SplashActivity.this, MainPagerActivity.class);
                // Both video cards land here, so each opens MainPagerActivity with "posi" set to
                // 0.
                intent.putExtra("posi", 0);
                startActivity(intent);

            } else {
                // A plain denial does nothing and the user can tap again. Only a "never ask again"
                // denial shows the dialog pointing to settings, with three values filling the
                // message's placeholders.
                if (isNeverAsk){
                    showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "device stored", "storage", "storage"));

                }
            }
        }


    }

    @Override
    public void onClick(View view) {
        Log.e(TAG, "onClick: ");
        switch (view.getId()) {

            // Both video cards take the same permission path with the tag "READFILES".
            // onPermissionResult then decides what opens.
            case R.id.cv_video:

                permissionForReadAndWrite(this,"READFILES");

                break;

            case R.id.cv_funny_video:
                permissionForReadAndWrite(this,"READFILES");
                break;

            case R.id.cv_rate:
                rateUS();
                break;

            case R.id.cv_share:
                Share();
                break;

            case R.id.cv_moreapp:
                MoreApp();
                break;
        }

    }

    public void doGetImage() {
        // When offline no request is sent; the error dialog's OK button closes this activity.
        if (Connectivity.isConnected(SplashActivity.this)) {

            GetRequest getRequest = new GetRequest(SplashActivity.this);
            // The "moreapp" tag comes back as requestCode in onHttpGetResponse, which uses it to
            // pick this reply; no parameters are sent.
            getRequest.sendRequest("https://appsbackend.example/api/sample_studio/samplestudio_moreapp", new RequestParams(), "moreapp");

        } else {

            connectionError();
        }
    }

    public SplashActivity connectionError() {
        android.app.AlertDialog errorDialog = new android.app.AlertDialog.Builder(SplashActivity.this).create();
        errorDialog.setTitle("Connection Error!");
        errorDialog.setMessage("Please check your internet connection");
        errorDialog.setIcon(R.drawable.ic_warning);
        errorDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        errorDialog.show();
        return null;
    }
    @Override
    public void onHttpGetResponse(JSONObject result, String requestCode) {
        try {
            // Replies with any other request code are ignored.
            if (requestCode.equals("moreapp")) {
                // If the request failed (null) or success is not 1, nothing is changed: no ads, no
                // offer, no list.
                if (result != null && result.getInt("success") == 1) {
                    // Each getString/getInt throws JSONException if its key is missing. The catch
                    // below then stops the rest, so a missing later key leaves the earlier statics
                    // set while the ads and the grid are skipped.
                    final String offerStatus = result.getString("zilievideos_offerstatus");
                    final String offerlink = result.getString("zilievideos_link");
                    final String offerImage = result.getString("zilievideos_offerimage").replace("http://", "https://");

                    ad_type = result.getInt("zilievideos_adtype");
                    scntads = result.getInt("zilievideos_video_counter");
                    b = result.getString("zilievideos_app");
                    regular = result.getString("popularstar_videos_cat_id");
                    hotid = result.getString("funny_videos_cat_id");
                    // The banner is chosen before the offer dialog and the grid list are handled.
                    showAds(ad_type);

                    // The offer dialog shows only when the status is "on" in any letter case; its
                    // button opens offerlink through playStoreAppLink.
                    if (offerStatus.equalsIgnoreCase("on")) {

                        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
                        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = li.inflate(R.layout.layout_display_full_image, findViewById(R.id.llFullImage));
                        ImageView ivFullImage = view.findViewById(R.id.iv_fullimg);
                        Button btnInstall = view.findViewById(R.id.btn_install);
                        btnInstall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playStoreAppLink(offerlink);
                            }
                        });
                        Glide.with(this).load(offerImage).into(ivFullImage);
                        alertDialogBuilderUserInput.setView(view);
                        alertDialogBuilderUserInput.create();
                        alertDialogBuilderUserInput.show();
                    }

                    // Entries are appended without clearing the list first, so each successful
                    // reply adds to what earlier replies added.
                    JSONArray jsonArray = result.getJSONArray("MoreApps");
                    int length = jsonArray.length();

                    for (int i = 0; i < length; i++) {

                        // Each array element must be a JSON object, or the cast fails.
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        MoreApps moreApps = new MoreApps();

                        moreApps.setAppname(jsonObject.getString("name"));
                        moreApps.setImage(jsonObject.getString("image").replace("http://", "https://"));
                        moreApps.setUrl(jsonObject.getString("url"));

                        accountDetailList.add(moreApps);

                    }
                    // The grid is redrawn once, after all entries are added.
                    moreAppsAdapter.notifyDataSetChanged();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 picks the AdMob banner, 2 the Facebook banner and 3 the StartApp banner. Any other value,
     * for example 0, also picks AdMob.
     */
    private void showAds(int ad_type) {
        if (ad_type == 1) {
            loadBannerAd();
        } else if (ad_type == 2) {
            fbBanner();
        } else if (ad_type == 3) {
            startAppBanner();
        } else {
            loadBannerAd();
        }
    }
    protected void loadBannerAd() {


        // The AdMob view is shown and the StartApp banner hidden so that only one banner is
        // visible.
        AdView mAdView = findViewById(R.id.ad_view);
        mAdView.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

    }

    public void fbBanner() {
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        adViewContainer.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        // The Facebook view is built in code and added to a container from the layout, and the
        // StartApp banner is hidden first.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(SplashActivity.this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);


        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // If the Facebook ad fails, an AdMob banner is loaded instead; the Facebook
                // container stays visible.
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adView.setAdListener(adListener);

        // Request an ad
        adView.loadAd();
    }

    protected void startAppBanner() {


        new StartAppAd(this);

        // Only the StartApp banner is made visible; the other banner views keep the visibility set
        // in the layout.
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.setVisibility(View.VISIBLE);
        startAppBanner.showBanner();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen resets the two-step exit, so back opens the dialog again.
        isback = false;
    }

    @Override
    public void onBackPressed() {

        // Example: back opens the dialog; choosing exit sets isback and shows a toast; the next
        // back reaches super.onBackPressed and finish().
        if (!isback) {
            showExitDialog();

        } else {
            super.onBackPressed();
            finish();

        }

    }

    private void showExitDialog() {

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SplashActivity.this, R.style.YourDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);

        // The dialog is at least 90% of the visible window width; a 1080 px frame gives 972 px.
        view.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        alertBuilder.setView(view);

        LinearLayout dialog_exit = view.findViewById(R.id.dialog_exit);
        dialog_exit.setVisibility(View.VISIBLE);
        AppCompatTextView txtrate = view.findViewById(R.id.txtrate);
        AppCompatTextView txtmoreapp = view.findViewById(R.id.txtmoreapp);
        AppCompatTextView txtexit = view.findViewById(R.id.txtexit);
        AppCompatTextView txtnoexit = view.findViewById(R.id.txtnoexit);

        txtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                rateUS();
            }
        });

        txtmoreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?id=Sample Studio")));
                }
            }
        });
        // Exit does not leave at once: it only arms isback, so the user must press back again.
        txtexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                isback = true;
                Toast.makeText(SplashActivity.this, "press back again to exit", Toast.LENGTH_LONG).show();
            }
        });
        txtnoexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves isback false, so the next back opens the dialog again.
                alertDialog.dismiss();
            }
        });

        alertDialog = alertBuilder.create();
        alertDialog.show();

    }

    private void rateUS() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Sends a plain-text message with the app's store link through the system share chooser; any
     * exception is dropped and nothing happens.
     */
    public void Share() {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "To view more comedy and funny videos or Galdavan Videos for download app now :- https://play.google.com/store/apps/details?id=" +getPackageName());
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    public void MoreApp() {
        Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?id=Sample Studio")));
        }
    }

    public void playStoreAppLink(String appLink) {

        Uri uri = Uri.parse(appLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(appLink.replace("market://", "https://play.google.com/store/apps/"))));
        }

    }
}
