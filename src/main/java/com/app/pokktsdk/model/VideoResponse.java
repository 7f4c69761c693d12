package com.app.pokktsdk.model;

/**
 * What the app is given when a video rewards the user: the coins are "0" until setCoins gives the
 * reward.
 */
public class VideoResponse {

	private String status;
	private String coins;
	private String message;
	private String transactionId;

	public VideoResponse(String status, String coins, String message,
			String transactionId) {
		this.status = status;
		this.coins = coins;
		this.message = message;
		this.transactionId = transactionId;
	}

	/**
	 * The only value the app can read back. Status, message and transaction id have no getter.
	 */
	public String getCoins() {
		return coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}
}
