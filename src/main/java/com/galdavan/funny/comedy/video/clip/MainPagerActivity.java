package com.galdavan.funny.comedy.video.clip;

/**
 * The videos screen. Its statics name the POST fields that RequestMaker sends.
 */
public class MainPagerActivity extends BaseActivity {

    public static String id = "method", test = "key", pid = "cat_id", mid = "media_id";
}
