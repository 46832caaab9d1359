/*
 * Acts as the app's Application object and as a chain of full-screen interstitial ad loaders with
 * fallbacks. onCreate keeps the instance in a static field that getInstance returns.
 * setConnectivityListener writes the given listener into a static field of ConnectivityReceiver.
 * fbAdsLoad tries a Facebook interstitial and, on error, calls interstitialAdsLoad. That tries an
 * AdMob interstitial and, on failure, calls startAppAd for a StartApp interstitial. The two
 * loaders that use a dialog show a cancelable spinner until one of their listener callbacks
 * dismisses it, and each shows its ad as soon as it has loaded.
 */
package com.galdavan.funny.comedy.video.clip;

import android.app.Activity;
import android.app.ProgressDialog;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.galdavan.funny.comedy.video.clip.utility.ConnectivityReceiver;

public class Application extends android.app.Application {
    public static final String TAG = Application.class.getSimpleName();

    /**
     * Set in onCreate, so getInstance returns null until the platform has created the Application.
     */
    private static Application mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Application getInstance() {
        return mInstance;
    }

    /**
     * The listener goes into a single static field of ConnectivityReceiver, so a later call
     * replaces the previous listener.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    public void interstitialAdsLoad(final Activity activity) {
        // Shown before loading starts and dismissed by whichever listener callback runs first; it
        // is cancelable, so the user can also close it.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(true);

        // A new ad object is made on each call, so nothing is kept between calls; the listener
        // holds this reference in order to show the ad once it has loaded.
        final InterstitialAd mInterstitialAd = new InterstitialAd(activity);
        AdRequest videoAdRequest = new AdRequest.Builder().build();

        mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_1));
        mInterstitialAd.loadAd(videoAdRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                progressDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // On a load failure this falls back to a StartApp interstitial, the last step of
                // the chain.
                super.onAdFailedToLoad(i);
                progressDialog.dismiss();
                startAppAd(activity);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                progressDialog.dismiss();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progressDialog.dismiss();
                mInterstitialAd.show();
            }

        });

    }

    public void startAppAd(final Activity activity) {
        // Initializes the StartApp SDK with the app id from resources on every call, and turns off
        // its splash and automatic interstitials so an ad appears only through this load.
        StartAppSDK.init(activity, activity.getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                StartAppAd.showAd(activity);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    public void fbAdsLoad(final Activity activity) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(true);
        // The placement id comes from resources; loading starts only at the end of the method,
        // after the listener is in place.
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_interstitial));
// Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // This dialog is dismissed before falling back to interstitialAdsLoad, which shows
                // its own spinner, so only one is visible at a time.
                progressDialog.dismiss();
                interstitialAdsLoad(activity);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                progressDialog.dismiss();
            }
        });
        interstitialAd.loadAd();
    }
}
