/*
 * Sends requests that fail and records whatever each receiver is handed, keyed by the tag passed
 * to sendRequest. Caller is a context that takes GET and POST answers; Page is a fragment that
 * takes POST answers. One test asks the server for a path it answers with an error, and the other
 * sends to a port with nothing listening.
 */
package com.galdavan.funny.comedy.video.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import com.galdavan.funny.comedy.video.clip.httprequest.GetRequest;
import com.galdavan.funny.comedy.video.clip.httprequest.PostRequest;
import com.galdavan.funny.comedy.video.clip.httprequest.PostRequestFragment;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** A failed request still answers its caller: null to an activity, an empty object to a fragment. */
@RunWith(RobolectricTestRunner.class)
public class RequestFailureTest {
    /**
     * Keyed by tag, so each request needs its own tag. HashMap stores a null answer, and get also
     * returns null for a missing key, which is why a test checks the size as well as the nulls.
     */
    private final Map<String, JSONObject> answers = new HashMap<>();

    /**
     * Wraps the application so that it is a Context.
     */
    private class Caller extends ContextWrapper implements GetRequest.HttpGetResponsable, PostRequest.HttpPostResponsable {
        Caller() {
            super(RuntimeEnvironment.getApplication());
        }

        public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {
            answers.put(httpurl, jsonObject);
        }

        public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
            answers.put(httpurl, jsonObject);
        }
    }

    public class Page extends Fragment implements PostRequestFragment.HttpPostResponsable {
        public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
            answers.put(httpurl, jsonObject);
        }
    }

    @Test
    public void anErrorPageAnswersNull() throws Exception {
        Backends.start();
        new GetRequest(new Caller()).sendRequest(Backend.HOST + "/apps/none", new RequestParams(), "moreapp");
        new PostRequest(new Caller()).sendRequest(Backend.HOST + "/apps/none", new RequestParams(), "imgs");
        // Both answers must arrive even though both requests fail.
        Backends.until(() -> answers.size() == 2);
        assertNull(answers.get("moreapp"));
        assertNull(answers.get("imgs"));
        // A size of 2 shows that the two nulls were delivered and stored, not merely absent.
        assertEquals(2, answers.size());
    }

    @Test
    public void noConnectionAnswersAnEmptyObject() throws Exception {
        // Port 1 on localhost normally has nothing listening, so the connection is refused.
        new PostRequestFragment(new Page()).sendRequest("https://localhost:1/", new RequestParams(), "video");
        Backends.until(() -> answers.containsKey("video"));
        // Length 0 means the object has no keys.
        assertEquals(0, answers.get("video").length());
    }
}
