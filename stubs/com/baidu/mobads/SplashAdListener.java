// Stand-in for the ad SDK's splash-ad listener: the callbacks that RSplash implements.
package com.baidu.mobads;

public interface SplashAdListener {
	void onAdDismissed();

	void onAdFailed(String message);

	void onAdPresent();

	void onAdClick();
}
