package com.casinovn.us.desktop;

import com.badlogic.gdx.Gdx;
import com.casinovn.us.PlatformListener;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The desktop's platform. A desktop can neither send an SMS nor buy from an app store: sendSms and
 * purchase are plain stand-ins for the phone's SMS and the store's billing. They only log the
 * request; nothing is sent and purchase never pays.
 */
public class DesktopPlatformListener implements PlatformListener {

	@Override
	public String getDeviceId() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return System.getProperty("user.name");
		}
	}

	@Override
	public void sendSms(String content, String number) {
		Gdx.app.log("SMS", "no SMS on the desktop, not sent to " + number + ": " + content);
	}

	@Override
	public void purchase(String token, String sku) {
		Gdx.app.log("Purchase", "no store on the desktop, " + sku + " not bought");
	}
}
