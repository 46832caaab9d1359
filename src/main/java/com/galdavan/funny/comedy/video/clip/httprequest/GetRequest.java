/*
 * Posts params to a URL with AsyncHttpClient and passes the JSON reply back to the Context given
 * in the constructor, which must implement HttpGetResponsable. The request_api tag is only echoed
 * back with the reply, so one listener can tell its requests apart. A success delivers the parsed
 * JSONObject, and either failure path delivers null in its place.
 */
package com.galdavan.funny.comedy.video.clip.httprequest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class GetRequest {

	private HttpGetResponsable httpGetResponsable;
	private Context context;

	public GetRequest(Context context) {
		this.context=context;
	}

	public void sendRequest(String url, RequestParams params,
			final String request_api) {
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

	public interface HttpGetResponsable {
		public void onHttpGetResponse(JSONObject jsonObject, String httpurl);
	}

	private void callBackToCaller(JSONObject object, String api) {
		// The cast runs only when a reply arrives, so a Context that does not implement
		// HttpGetResponsable fails then with a ClassCastException, not at construction.
		httpGetResponsable = (HttpGetResponsable) context;
		httpGetResponsable.onHttpGetResponse(object,api);
	}
}
