/*
 * Posts params with AsyncHttpClient to a URL extended with a fixed "db_fun." text and
 * SplashActivity.db, then passes the JSON reply back to the Context given in the constructor. That
 * Context must implement HttpPostResponsable. The request_api tag is echoed back unchanged, and
 * each failure delivers null instead of a JSONObject.
 */
package com.galdavan.funny.comedy.video.clip.httprequest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galdavan.funny.comedy.video.clip.SplashActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class PostRequest {

	private HttpPostResponsable httpPostResponsable;
	private Context context;
	String ds="db_fun.";

	public PostRequest(Context context) {
		this.context=context;
	}

	public void sendRequest(String url, RequestParams params,
			final String request_api) {
		url = url + ds+ SplashActivity.db;
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject object) {
				super.onSuccess(statusCode, headers, object);
				callBackToCaller(object, request_api);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject object) {
				super.onFailure(statusCode, headers, throwable, object);
				callBackToCaller(null, request_api);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String response, Throwable throwable) {
				super.onFailure(statusCode, headers, response, throwable);
				// An error reply that is not JSON, such as an error page, fails the same way.
				callBackToCaller(null, request_api);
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

	private void callBackToCaller(JSONObject object, String api) {
		// The Context is cast on each reply, so one that lacks the interface throws
		// ClassCastException only at callback time.
		httpPostResponsable = (HttpPostResponsable) context;
		httpPostResponsable.onHttpPostResponse(object,api);
	}
}
