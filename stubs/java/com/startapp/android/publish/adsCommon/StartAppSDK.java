// Stand-in for the StartApp SDK (not served here, and ad services are not rebuilt): there is
// nothing to set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
