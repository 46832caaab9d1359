/*
 * Builds the parameter sets for each backend call and sends them through PostRequestFragment or
 * PostRequest to SplashActivity.backendUrl. Each call puts an action name under the key
 * MainPagerActivity.id, plus further values keyed by MainPagerActivity fields. The API_ strings
 * are not sent; they are passed as the tag that comes back with the reply, so the fragment or
 * activity can route it. The caller must implement the matching HttpPostResponsable interface.
 */
package com.galdavan.funny.comedy.video.clip.httprequest;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.RequestParams;
import com.galdavan.funny.comedy.video.clip.MainPagerActivity;
import com.galdavan.funny.comedy.video.clip.SplashActivity;

public class RequestMaker {
    /* Api for request */

    public static final String API_DOWLOAD = "down";
    public static final String API_CATEGORY = "category";

    public static final String API_LVIDEO = "video";
    public static final String API_LIMAGES = "image";
    public static final String MORE_APP = "moreapp";

    public static final String API_IMAGES = "imgs";

    /**
     * Action names sent under the MainPagerActivity.id key, unlike the API_ tags above, which stay
     * on the device.
     */
    public static final String DOWNLD = "mediaCounter";

    /* Api data type to be passed */
    public static final String DATA = "getMedias";
    public static final String ID = "getCat";

    /**
     * Sends action "getCat" with SplashActivity.a under MainPagerActivity.test, and the reply is
     * tagged API_CATEGORY.
     */
    public void doGetCategory(Fragment fragment) {
        PostRequestFragment request = new PostRequestFragment(fragment);
        RequestParams params = new RequestParams();
        params.put(MainPagerActivity.id, ID);
        params.put(MainPagerActivity.test, SplashActivity.a);
        request.sendRequest(SplashActivity.backendUrl, params, API_CATEGORY);
    }

    /**
     * Asks for one page of media of type "video" in category catid, and the page number is sent as
     * given; the reply is tagged API_LVIDEO.
     */
    public void doGetVideoList(Fragment fragment, String catid, int pg_no) {
        PostRequestFragment request = new PostRequestFragment(fragment);
        RequestParams params = new RequestParams();
        params.put(MainPagerActivity.id, DATA);
        params.put(MainPagerActivity.test, SplashActivity.b);
        params.put(MainPagerActivity.pid, catid);
        params.put("type", "video");
        params.put("page", pg_no);
        request.sendRequest(SplashActivity.backendUrl, params, API_LVIDEO);
    }

    /**
     * Builds exactly the same parameters and tag as doGetVideoList, so its reply also reaches the
     * fragment tagged API_LVIDEO.
     */
    public void doGetVideoHot(Fragment fragment, String catid, int pg_no) {
        PostRequestFragment request = new PostRequestFragment(fragment);
        RequestParams params = new RequestParams();
        params.put(MainPagerActivity.id, DATA);
        params.put(MainPagerActivity.test, SplashActivity.b);
        params.put(MainPagerActivity.pid, catid);
        params.put("type", "video");
        params.put("page", pg_no);
        request.sendRequest(SplashActivity.backendUrl, params, API_LVIDEO);
    }

    /**
     * Goes through PostRequest, so the Activity must implement PostRequest.HttpPostResponsable and
     * gets null on failure; the reply is tagged API_IMAGES.
     */
    public void  doCountDownload(Activity a, String mid) {
        PostRequest request = new PostRequest(a);
        RequestParams params = new RequestParams();
        params.put(MainPagerActivity.id, DOWNLD);
        params.put(MainPagerActivity.mid, mid);
        request.sendRequest(SplashActivity.backendUrl, params, API_IMAGES);
    }
}
