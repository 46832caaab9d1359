// Stand-in for the StartApp SDK (not served here, and ad services are not rebuilt): an ad.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
