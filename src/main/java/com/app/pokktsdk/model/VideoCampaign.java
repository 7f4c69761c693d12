/*
 * Holds one campaign's fields as plain get/set pairs with no checks, and is serialized whole when
 * put into an intent extra.
 */
package com.app.pokktsdk.model;

import java.io.Serializable;

/**
 * A video campaign as the app hands it to the activity in the intent.
 */
public class VideoCampaign implements Serializable {

	/**
	 * Kept fixed so that a serialized campaign still reads back after compatible field changes;
	 * changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The first six fields start as empty strings, so their getters return null only if a setter
	 * stores one; the four String fields after them start null.
	 */
	private String campaign_form_url = "";
	private String adid = "";
	private String campaign_id = "";
	private String track_id = "";
	private String offer_id = "";
	private String banner_click_url = "";
	/**
	 * Null when the campaign has no banner; withBanner sets it, and the cached banner's file name
	 * takes this url's extension.
	 */
	private String banner_src;
	private String video_click_url;
	private String video_time;
	private String vc;
	/**
	 * Seconds before skipping is allowed: the tests expect 0 to take the manager's default skip
	 * time and -1 to hide skipping.
	 */
	private int skip;

	public String getCampaign_form_url() {
		return campaign_form_url;
	}

	public void setCampaign_form_url(String campaign_form_url) {
		this.campaign_form_url = campaign_form_url;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getCampaign_id() {
		return campaign_id;
	}

	public void setCampaign_id(String campaign_id) {
		this.campaign_id = campaign_id;
	}

	public String getTrack_id() {
		return track_id;
	}

	public void setTrack_id(String track_id) {
		this.track_id = track_id;
	}

	public String getOffer_id() {
		return offer_id;
	}

	public void setOffer_id(String offer_id) {
		this.offer_id = offer_id;
	}

	public String getBanner_click_url() {
		return banner_click_url;
	}

	public void setBanner_click_url(String banner_click_url) {
		this.banner_click_url = banner_click_url;
	}

	public String getBanner_src() {
		return banner_src;
	}

	public void setBanner_src(String banner_src) {
		this.banner_src = banner_src;
	}

	public String getVideo_click_url() {
		return video_click_url;
	}

	public void setVideo_click_url(String video_click_url) {
		this.video_click_url = video_click_url;
	}

	public String getVideo_time() {
		return video_time;
	}

	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}

	public String getVc() {
		return vc;
	}

	public void setVc(String vc) {
		this.vc = vc;
	}

	public int getSkip() {
		return skip;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}
}
