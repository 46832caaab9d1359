/*
 * Fixed strings shared across the app: folder names, a more-apps address, an account name, a
 * database name and the text used for sharing.
 */
package com.galdavan.funny.comedy.video.clip.utility;

public interface Constants {
    String DIRECTORY_NAME = "Galdavan Videos";
    String DIRECTORY_NAME_IMG = "Video thumb";
    String MORE_APPS = "http://apps.example/list/sample_moreapp";
    String Account_name = "Sample Studio";
    String sql_dbname = "sampledb";
    /**
     * The share text stops at "id=", so the link is complete only once a package id is appended.
     */
    String SHARE_TEXT = "To view more comedy and funny videos or Galdavan Videos for download app now :- "
            + "https://play.google.com/store/apps/details?id=";

}
