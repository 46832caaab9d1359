package com.galdavan.funny.comedy.video.clip.models;

/**
 * One entry of the backend's more-apps list: its name, icon URL and store link.
 */
public class MoreApps {

	private String appname, image, url;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
