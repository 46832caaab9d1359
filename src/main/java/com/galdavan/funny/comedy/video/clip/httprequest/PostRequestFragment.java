/*
 * Does the same URL-suffixed POST as PostRequest, but reports to a Fragment and waits up to two
 * minutes for a reply. The Fragment given in the constructor must implement this class's
 * HttpPostResponsable. On success the parsed JSONObject is passed on with the apirequest tag. On
 * any failure an empty JSONObject is passed instead of null, so the listener never gets null and
 * must test for missing keys. Each step is written to the log under TAG.
 */
package com.galdavan.funny.comedy.video.clip.httprequest;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galdavan.funny.comedy.video.clip.SplashActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class PostRequestFragment {
    /**
     * Log tag shared by every Log.e call in this class.
     */
    private static final String TAG = "postRequest";

    private HttpPostResponsable httpPostResponsable;
    private Fragment fragment;
    String ds="db_fun.";


    public PostRequestFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void sendRequest(String url, RequestParams params,
                            final String apirequest) {
        AsyncHttpClient client = new AsyncHttpClient();
        // 120 * 1000 = 120000 ms, a two-minute timeout, since the library's timeout setter takes
        // milliseconds.
        client.setTimeout(120 * 1000);
        client.post( url+ds+SplashActivity.db, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], response = [" + response + "]");
                Log.e(TAG, "onSuccess: jsonobject");
                callBackToCaller(response, apirequest);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], responseString = [" + response + "], throwable = [" + throwable + "]");

                // An empty object, not null, is sent on failure, so listeners read keys with opt
                // or has checks.
                callBackToCaller(new JSONObject(), apirequest);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                // A timeout or no network has no body and comes here; it fails the same way.
                callBackToCaller(new JSONObject(), apirequest);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public interface HttpPostResponsable {
        public void onHttpPostResponse(JSONObject jsonObject, String httpurl);
    }

    private void callBackToCaller(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "callBackToCaller() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        // The Fragment is cast only here, so one lacking the interface fails with
        // ClassCastException once a reply arrives.
        httpPostResponsable = (HttpPostResponsable) fragment;
        httpPostResponsable.onHttpPostResponse(jsonObject, httpurl);
    }
}
