package com.casinovn.us;

/**
 * What the platform the game runs on provides: each launcher hands one in.
 */
public interface PlatformListener {
	String getDeviceId();

	void sendSms(String content, String number);

	void purchase(String token, String sku);
}
