// Stand-in for the ad SDK's full-screen splash ad; no ad service is reached. When the app sid and the
// ad place id are both given it shows a placeholder ad in the container, reports it and dismisses it
// a few seconds later; otherwise it reports the failure.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
	public enum SplashType { REAL_TIME }

	private static String appSid;

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String adPlaceId,
			final boolean canClick, SplashType type) {
		if (TextUtils.isEmpty(appSid) || TextUtils.isEmpty(adPlaceId)) {
			listener.onAdFailed(TextUtils.isEmpty(appSid) ? "no app sid" : "no ad place id");
			return;
		}
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setTextColor(Color.WHITE);
		ad.setTextSize(48);
		ad.setGravity(Gravity.CENTER);
		ad.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
		ad.setOnClickListener(v -> {
			if (canClick) listener.onAdClick();
		});
		container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onAdPresent();
		new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, 3000);
	}
}
