package com.galdavan.funny.comedy.video.clip.models;

import java.io.Serializable;

/**
 * One video: its backend id, title, media (video URL or saved file path) and photo (thumbnail
 * URL or saved file path). islocal is true for saved files.
 */
public class PhotoDetail implements Serializable {

	private String id, title, media, photo;
	private boolean islocal;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public boolean islocal() {
		return islocal;
	}

	public void setIslocal(boolean islocal) {
		this.islocal = islocal;
	}

}
