/*
 * Plays one video picked from a list passed in the launching intent. If a copy with the same title
 * is already in the app's folder on external storage, it plays that file; otherwise it streams the
 * remote URL. The rest of the list appears in a two-column grid for switching videos. A floating
 * menu offers saving or sending to a messaging app: each button first sets DOWNLOAD_TYPE, then
 * either reuses the stored file or asks for storage permission, and a granted result also leads to
 * downloadVideo. DownloadFileAsync fetches the thumbnail and then the video on a background
 * thread, moves both into the app folder, and back on the main thread starts media scanning, the
 * share step chosen by DOWNLOAD_TYPE and a download count request. Banner and interstitial ads are
 * chosen by the ad type held in SplashActivity, whose shared counter drives interstitials.
 */
package com.galdavan.funny.comedy.video.clip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joaquimley.faboptions.FabOptions;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.galdavan.funny.comedy.video.clip.httprequest.PostRequest;
import com.galdavan.funny.comedy.video.clip.httprequest.RequestMaker;
import com.galdavan.funny.comedy.video.clip.models.PhotoDetail;
import com.galdavan.funny.comedy.video.clip.utility.FileUtil;
import com.galdavan.funny.comedy.video.clip.utility.MarshMallowPermission;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the permission callback to learn the storage result, the click listener for the
 * floating menu buttons, and the POST response callback used by the download count request.
 */
public class SongViewActivity extends BaseActivity implements
         MarshMallowPermission.MarshPermissionable, View.OnClickListener, PostRequest.HttpPostResponsable {

    private static final String TAG="SongViewActivity";
    private VideoView videoView;
    private View layoutHeaderContainer;
    private AppCompatImageView ivback;
    private ProgressBar pb_videoloader;
    private MediaController mediaC;
    private PhotoDetail videoDetail;
    /**
     * Holds the list received under "list"; it fills the grid and is passed on unchanged when
     * another item is opened, so the next screen gets the same list.
     */
    private List<PhotoDetail> listCategoryOriginal=new ArrayList<>();
    private DownloadFileAsync downloadFileAsync;
    /**
     * Records which action wants the file and stays empty until a menu button is tapped. Both
     * shareVideo and the permission-denied message branch on it, so it has to be set before
     * askPermission or downloadVideo run.
     */
    private String DOWNLOAD_TYPE="";
    private final String SHARE = "SHARE";
    private final String WHATSAPP = "WHATSAPP";
    private final String DOWNLOAD = "DOWNLOAD";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are applied before super.onCreate and
        // setContentView, because a window feature must be requested before any content is added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // The StartApp SDK is initialised here, before any StartApp banner or interstitial below
        // can be used.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);

        // Disables first Ad on app start
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        // checking data from bundle
        Bundle extras = getIntent().getExtras();
        // Without extras there is neither a video nor a list to show, so the screen closes and
        // returns before anything below reads them.
        if (extras == null) {
            finish();
            return;
        }

        // The list arrives as a Serializable and is cast without a check; a failing read is logged
        // and the activity is asked to finish.
        try {
                listCategoryOriginal = (List<PhotoDetail>) getIntent().getExtras().getSerializable("list");
            } catch (Exception e) {
                Log.e(TAG, "checkIntentData: exception");
                finish();
            }

        Log.e(TAG, "onCreate: "+listCategoryOriginal.size() );
        // "song" holds the PhotoDetail to play; onSongClick and onSaveInstanceState write the same
        // key.
        videoDetail = (PhotoDetail) extras.get("song");

        Log.e(TAG, "onCreatevideoDetail: "+videoDetail);
        setContentView(R.layout.activity_song_view);


        videoView = findViewById(R.id.video_view);
        pb_videoloader = findViewById(R.id.pb_videoloader);
        layoutHeaderContainer = findViewById(R.id.layoutHeaderContainer);
        ivback = findViewById(R.id.ivback);
        ivback.setVisibility(View.GONE);
        findViewById(R.id.iv_orientation).setOnClickListener(new OrientationToggleListener());

        // The other videos of the list; tapping one reopens this screen on it (onSongClick).
        RecyclerView rvSongs = findViewById(R.id.rv_songs);
        rvSongs.setLayoutManager(new GridLayoutManager(this, 2));
        rvSongs.setAdapter(new SongsViewRecyclerListAdapter(this, listCategoryOriginal, 1));

        // The controller anchored to the video view supplies the play, pause and seek bar.
        mediaC = new MediaController(this);
        mediaC.setAnchorView(videoView);
        videoView.setMediaController(mediaC);

        // The loading spinner stays visible until the media is prepared, and playback starts only
        // once preparation has finished.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pb_videoloader.setVisibility(View.GONE);
                videoView.start();
            }
        });

        // A playback error shows a toast and leaves the screen through onBackPressed.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(),"Failed to play video",Toast.LENGTH_SHORT).show();
                onBackPressed();
                return false;
            }
        });

        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Galdavan Videos" + File.separator +
                videoDetail.getTitle() + ".mp4");
        if (file.exists()) {
            Log.e(TAG, "a: file exists playing");
            videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
        } else {
            videoView.setVideoURI(Uri.parse(videoDetail.getMedia().replace("http://", "https://")));
        }



        // When the video finishes playing, the screen closes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onBackPressed();
            }
        });


        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The buttons come from menu_floatmenu, and their taps reach this activity's onClick,
        // which tells them apart by view id.
        FabOptions fabOptions = findViewById(R.id.fab_options);

        fabOptions.setActivated(true);
        fabOptions.setButtonsMenu(R.menu.menu_floatmenu);

        fabOptions.setOnClickListener(this);

        // SplashActivity keeps a shared counter across screens. Opening this screen and tapping
        // either menu button each add one; when the counter equals scntads, an interstitial is
        // shown and the counter resets. With scntads 3, for example, the third counted action
        // shows the ad and sets the counter to 0.
        SplashActivity.countads++;
        if (SplashActivity.countads == SplashActivity.scntads)
        {
            interstitialAds(SplashActivity.ad_type);
            SplashActivity.countads = 0;
        }

        showAds(SplashActivity.ad_type);

    }


    /**
     * Maps the ad type to a banner source: 1 for the AdMob banner, 2 for the Facebook banner, 3
     * for the StartApp banner, and any other value falls back to AdMob.
     */
    private void showAds(int add_type) {
        if (add_type==1)
        {
            loadBannerAd();
        }
        else if (add_type==2)
        {
            fbBanner();
        }else if(add_type==3)
        {
            startAppBanner();
        }
        else
        {
            loadBannerAd();
        }
    }

    /**
     * Shows the AdMob view and hides the StartApp banner so only one banner is visible. It is also
     * the fallback when the Facebook banner reports an error.
     */
    protected void loadBannerAd() {

        AdView mAdView = findViewById(R.id.ad_view);
        mAdView.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds the Facebook banner in code, adds it to the container and loads it. If loading fails,
     * onError switches to the AdMob banner. The other listener callbacks do nothing.
     */
    public void fbBanner(){


        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        adContainer.setVisibility(View.VISIBLE);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);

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

    /**
     * Makes the StartApp banner from the layout visible and shows it.
     */
    protected void startAppBanner() {
        new StartAppAd(this);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.setVisibility(View.VISIBLE);
        startAppBanner.showBanner();
    }

    /**
     * Uses the same type mapping as showAds. A new instance of the package's Application class is
     * created only to call the interstitial loader that matches the type, with AdMob as the
     * default.
     */
    private void interstitialAds(int add_type)
    {
        Application application = new Application();
        if (add_type==1)
        {
            application.interstitialAdsLoad(SongViewActivity.this);
        }
        else if (add_type==2)
        {
            application.fbAdsLoad(SongViewActivity.this);
        }else if(add_type==3)
        {
            application.startAppAd(SongViewActivity.this);
        }
        else
        {
            application.interstitialAdsLoad(SongViewActivity.this);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Both buttons set DOWNLOAD_TYPE before the file check. If the file already exists,
     * downloadVideo is called directly; otherwise the storage permission request comes first, and
     * its result reaches onPermissionResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_save:


                DOWNLOAD_TYPE=DOWNLOAD;

                SplashActivity.countads++;
                if (SplashActivity.countads == SplashActivity.scntads)
                {
                    interstitialAds(SplashActivity.ad_type);
                    SplashActivity.countads = 0;
                }

                File file = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Galdavan Videos" + File.separator +
                        videoDetail.getTitle() + ".mp4");
                // For a save request on an existing file, downloadVideo only reaches shareVideo,
                // which does nothing for DOWNLOAD.
                if (file.exists()) {
                    downloadVideo();
                } else {
                        askPermission();
                }

                break;

            case R.id.fab_whats:

                SplashActivity.countads++;
                if (SplashActivity.countads == SplashActivity.scntads)
                {
                    interstitialAds(SplashActivity.ad_type);
                    SplashActivity.countads = 0;
                }
                DOWNLOAD_TYPE = WHATSAPP;


                File whatsFile = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Galdavan Videos" + File.separator +
                        videoDetail.getTitle() + ".mp4");
                if (whatsFile.exists()) {
                    downloadVideo();
                } else {
                        askPermission();
                }
                break;
        }
    }

    /**
     * Values that are not PhotoDetail are ignored. Otherwise a fresh instance of this screen
     * starts with the chosen item and the same list, and this one finishes so only one player
     * stays on the back stack.
     */
    public void onSongClick(Object song) {
        Log.e(TAG, "onSongClick() called with: song = [" + song + "]");
        if (song instanceof PhotoDetail) {
            Intent intent=new Intent(SongViewActivity.this, SongViewActivity.class);
            intent.putExtra("song", (PhotoDetail) song);
            intent.putExtra("list", (Serializable) listCategoryOriginal);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Back presses, playback completion, playback errors and the hidden back icon all leave the
     * screen through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Flips the requested orientation based on the current configuration: portrait becomes
     * landscape and landscape becomes portrait. Any other orientation value leaves it unchanged.
     * Once requested, the orientation stays fixed instead of following the device sensor.
     */
    class OrientationToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    /**
     * Treats angles within 45 degrees of upright as portrait. For example, 30 and 350 return true,
     * while 90 and 315 return false.
     */
    private boolean isPortrait(int degrees) {
        if (degrees < 45) {
            return true;
        } else {
            if (degrees > 315) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Delegates to BaseActivity's permission helper with this activity as the callback; the
     * outcome comes back through onPermissionResult.
     */
    private void askPermission() {
        permissionForReadAndWrite(this, null);
    }

    /**
     * Checks for the file again because this method is also reached from permission results. The
     * media URL is passed first and the photo URL second, which is the order doInBackground reads
     * them in.
     */
    private void downloadVideo() {
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Galdavan Videos" + File.separator + videoDetail.getTitle() + ".mp4");
        if (file.exists()) {
            Log.e(TAG, "a: file exists playing");
            shareVideo(file);
        } else {
            downloadFileAsync = new DownloadFileAsync();
            downloadFileAsync.execute(videoDetail.getMedia(), videoDetail.getPhoto());
        }
    }

    /**
     * Takes two URL strings (video, then thumbnail) and reports progress as percentage strings. It
     * returns the saved video and thumbnail files, or null on any failure.
     */
    class DownloadFileAsync extends AsyncTask<String, String, List<File>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(SongViewActivity.this, getString(R.string.lbl_waittillthe), Toast.LENGTH_SHORT).show();
        }

        /**
         * The outer try catches anything the inner one lets through, so the task returns null
         * instead of throwing.
         */
        @Override
        protected List<File> doInBackground(String... aurl) {
            try {
                File direct = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Galdavan Videos");
                File thumbdirect = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Galdavan Videos" + File.separator + "Video thumb");
                InputStream input;
                OutputStream output;
                try {
                    //will create only if folder is not present, otherwise no harm
                    direct.mkdir();
                    // mkdir creates only the last folder level, so the thumbnail folder can only
                    // be created after its parent folder from the previous line exists.
                    thumbdirect.mkdir();

                    URL url = new URL(aurl[0]);
                    URL thumburl = new URL(aurl[1]);

                    URLConnection connection = url.openConnection();
                    URLConnection thumbconnection = thumburl.openConnection();

                    connection.connect();
                    thumbconnection.connect();

                    // this will be useful so that you can show a tipical 0-100%
                    // progress bar
                    int lengthOfFile = connection.getContentLength();

                    // The temporary files have fixed names in the external cache directory, so a
                    // later download overwrites them.
                    File temporaryFileToDelete = new File(getExternalCacheDir(), File.separator + "abc" + ".mp4");
                    File temporaryFile = new File(getExternalCacheDir(), File.separator + "abc" + ".jpg");

                    // download the file
                    input = new BufferedInputStream(url.openStream());
                    InputStream thumbinput = new BufferedInputStream(thumburl.openStream());

                    output = new FileOutputStream(temporaryFileToDelete);
                    OutputStream thumboutput = new FileOutputStream(temporaryFile);
                    byte thumbdata[] = new byte[1024];

                    //saving thumbnail first
                    int count;
                    // The thumbnail is copied completely in 1024-byte chunks, and its streams are
                    // closed before the video copy begins.
                    while ((count = thumbinput.read(thumbdata)) != -1) {
                        thumboutput.write(thumbdata, 0, count);
                    }
                    thumboutput.flush();
                    thumboutput.close();
                    thumbinput.close();

                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress(""+(int) ((total * 100) / lengthOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    // closing streams
                    output.close();

                    input.close();


                    File videoFile = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Galdavan Videos" + File.separator, videoDetail.getTitle() + ".mp4");

                    File thumbFile = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Galdavan Videos" + File.separator
                            + "Video thumb" + File.separator, videoDetail.getTitle() + "_IMG" + ".jpg");

                    // The final names come from the title: the video goes into the app folder, and
                    // the thumbnail goes into its subfolder with an _IMG suffix.
                    FileUtil.moveFile(temporaryFileToDelete, videoFile);
                    FileUtil.moveFile(temporaryFile, thumbFile);
                    // The temporary video is deleted only when both temporary files still exist
                    // after the moves.
                    if (temporaryFileToDelete.exists() && temporaryFile.exists()) {
                        Log.e(TAG, "doInBackground: ");
                        temporaryFileToDelete.delete();
                    }

                    //List of file contains video file and image file
                    List<File> videoAndImageFiles = new ArrayList<>();
                    videoAndImageFiles.add(videoFile);
                    videoAndImageFiles.add(thumbFile);

                    return videoAndImageFiles;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        /**
         * If the task is cancelled after producing its list, the two saved files are deleted only
         * when both exist as regular files; a partial pair is left in place.
         */
        @Override
        protected void onCancelled(List<File> video) {
            super.onCancelled(video);
            if (video != null) {

                try {
                    if (video.size() > 0) {
                        if (video.get(0).exists()&& video.get(1).exists()
                                && video.get(0).isFile()&& video.get(1).isFile())  {
                            video.get(0).delete();
                            video.get(1).delete();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Runs on the main thread. A null result only shows an error. Otherwise both files are
         * announced to the media scanner so galleries list them, then the video is handed to
         * shareVideo and a success toast is shown.
         */
        @Override
        protected void onPostExecute(List<File> video) {
            super.onPostExecute(video);

            try {
                if (video == null) {
                    Toast.makeText(SongViewActivity.this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_SHORT).show();
                } else

                {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(video.get(0))));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(video.get(1))));
                    shareVideo(video.get(0));
                    Toast.makeText(SongViewActivity.this, getString(R.string.success_filedownloaded), Toast.LENGTH_SHORT).show();
                    // The backend counts the download; its answer comes back in onHttpPostResponse.
                    new RequestMaker().doCountDownload(SongViewActivity.this, videoDetail.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * For the storage request codes, a grant starts downloadVideo. A denial marked never-ask-again
     * opens the settings dialog, worded by DOWNLOAD_TYPE. A plain denial does nothing.
     */
    @Override
    public void onPermissionResult(boolean isAllow,
                                   boolean isAskNever,
                                   int mRequestCode,
                                   String message) {
        Log.e(TAG, "onPermissionResult() called with: isAllow = [" + isAllow + "], isAskAgain = [" + isAskNever + "], permissionCode = [" + mRequestCode + "], intent = [" + message + "]");

        if (mRequestCode == MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE
                || mRequestCode == MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE) {
            if (isAllow) {
                downloadVideo();
            } else {
                if (isAskNever) {
                    if (DOWNLOAD_TYPE.equalsIgnoreCase("")) {
                        // The message format takes three arguments: the action name, then
                        // "storage" twice.
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "device stored", "storage", "storage"));
                    } else if (DOWNLOAD_TYPE.equalsIgnoreCase(DOWNLOAD)) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Download", "storage", "storage"));
                    } else if (DOWNLOAD_TYPE.equalsIgnoreCase(WHATSAPP)) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Whatsapp", "storage", "storage"));
                    } else if (DOWNLOAD_TYPE.equalsIgnoreCase(SHARE)) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Share", "storage", "storage"));
                    }
                }
            }
        } else if (mRequestCode == 11
                || mRequestCode == 12) {
            if (isAllow) {
                downloadVideo();
            }
        }
    }


    /**
     * The download count answer is only logged; nothing on the screen depends on it.
     */
    @Override
    public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpPostResponse: " + httpurl + " " + jsonObject);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current item is stored under "song", the same key onCreate reads from the intent
        // extras.
        outState.putSerializable("song", videoDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing on while the screen is not in the foreground.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Sends the file according to DOWNLOAD_TYPE. DOWNLOAD does nothing, since saving was the goal.
     * WHATSAPP targets the messaging app's package directly and shows a toast if that app is
     * missing. SHARE opens a chooser for any video receiver. Any other value, including empty,
     * sends a plain video/mp4 intent without a chooser. Each intent grants read access to the
     * content URI so the receiving app can open the file.
     */
    private void shareVideo(File file) {
        if (!DOWNLOAD_TYPE.equalsIgnoreCase(DOWNLOAD)) {
            if (DOWNLOAD_TYPE.equalsIgnoreCase(WHATSAPP)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri(file));
                    intent.setType("video/mp4");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                    intent.putExtra(Intent.EXTRA_TEXT, "To view more comedy and funny videos or Galdavan Videos for download app now :- " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.err_nowhatsapp), Toast.LENGTH_SHORT).show();
                }

            } else if (DOWNLOAD_TYPE.equalsIgnoreCase(SHARE)) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri(file));
                intent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, "To view more comedy and funny videos or Galdavan Videos for download app now :- " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share status via"));

            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri(file));
                intent.setType("video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, "To view more comedy and funny videos or Galdavan Videos for download app now :- " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(intent);
            }
        }
    }

}
