/*
 * Handles Google Mobile Ads for the app: four static interstitials (general, launch, end, exit),
 * plus banner and native express views passed in by callers. Each load method creates its
 * interstitial on the first call, using an ad unit id from string resources, and then requests a
 * fresh ad on every call. The matching display method shows that interstitial only if the load
 * method has already created it. All paths are gated by SettingsUtil.displayAds, and banner and
 * native ads also need isConnectingToInternet to report a connected network.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdMobUtility
{
	/**
	 * Each interstitial stays null until its load method runs, and is then reused for the life of
	 * the process; display methods return false while it is still null.
	 */
	static InterstitialAd mInterstitialAd;
	static InterstitialAd mInterstitialAdExit;
	static InterstitialAd mInterstitialAdEnd;
	static InterstitialAd mInterstitialAdLaunch;


	/**
	 * Only the first call's Context builds the instance; later calls use mContext for nothing and
	 * just request another ad into the same object.
	 */
	public static void loadFullScreenAd(Context mContext)
	{
		if (SettingsUtil.displayAds)
		{
			if (mInterstitialAd == null)
			{
				mInterstitialAd = new InterstitialAd(mContext);
				mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
			}

			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
				}
			});

			mInterstitialAd.loadAd(adRequest);
		}
	}

	public static void loadFullScreenAdLaunch(Context mContext)
	{
		if (SettingsUtil.displayAds)
		{
			if (mInterstitialAdLaunch == null)
			{
				mInterstitialAdLaunch = new InterstitialAd(mContext);
				mInterstitialAdLaunch.setAdUnitId(mContext.getString(R.string.interstitial_full_screen_start));
			}

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					.addTestDevice("8350538909F201A581472F9999C13289")
					.build();

			mInterstitialAdLaunch.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
				}
			});

			mInterstitialAdLaunch.loadAd(adRequest);
		}
	}

	/**
	 * The result reports only that show was called on the launch interstitial, not whether a
	 * loaded ad was actually on screen.
	 */
	public static boolean displayFullScreenAdStart()
	{
		boolean displayFullScreenAdStart = false;

		if (SettingsUtil.displayAds && mInterstitialAdLaunch != null)
		{
			mInterstitialAdLaunch.show();
			displayFullScreenAdStart = true;
		}

		return displayFullScreenAdStart;
	}

	public static void loadFullScreenAdEnd(Context mContext)
	{
		if (SettingsUtil.displayAds)
		{
			if (mInterstitialAdEnd == null)
			{
				mInterstitialAdEnd = new InterstitialAd(mContext);
				mInterstitialAdEnd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen_end));
			}

			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAdEnd.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
				}
			});

			mInterstitialAdEnd.loadAd(adRequest);
		}
	}

	public static boolean displayFullScreenAdEnd()
	{
		boolean fullScreenAdEnded = false;

		if (SettingsUtil.displayAds && mInterstitialAdEnd != null)
		{
			mInterstitialAdEnd.show();
			fullScreenAdEnded = true;
		}

		return fullScreenAdEnded;
	}


	public static boolean displayFullScreenAdExit()
	{
		boolean fullScreenAdExited = false;

		if (SettingsUtil.displayAds && mInterstitialAdExit != null)
		{
			mInterstitialAdExit.show();
			fullScreenAdExited = true;
		}

		return fullScreenAdExited;
	}

	/**
	 * Unlike the other three loads, this one attaches no AdListener before requesting.
	 */
	public static void loadFullScreenAdExit(Context mContext)
	{
		if (SettingsUtil.displayAds)
		{
			if (mInterstitialAdExit == null)
			{
				mInterstitialAdExit = new InterstitialAd(mContext);
				mInterstitialAdExit.setAdUnitId(mContext.getString(R.string.interstitial_full_screen_exit));
			}

			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAdExit.loadAd(adRequest);
		}
	}


	/**
	 * Returns false when ads are disabled or loadFullScreenAd has never run; otherwise shows the
	 * general interstitial and returns true.
	 */
	public static boolean displayFullScreenAd()
	{
		boolean fullScreenAdLaunched = false;

		if (SettingsUtil.displayAds && mInterstitialAd != null)
		{
			mInterstitialAd.show();
			fullScreenAdLaunched = true;
		}

		return fullScreenAdLaunched;
	}


    /**
     * A null view returns at once. Otherwise an ad is requested only when ads are enabled and a
     * network is connected, and the view becomes visible once onAdLoaded fires. Any exception is
     * caught and dropped, so ad problems never reach the caller.
     */
    public static void displayBannerAd(Context mContext, final AdView mAdView) {
        try {
            if (mAdView == null) {
                return;
            }

            if (SettingsUtil.displayAds && isConnectingToInternet(mContext)) {
                final AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

	/**
	 * Walks every entry from getAllNetworkInfo and returns true at the first one in CONNECTED
	 * state; a missing service, a null array or no connected entry gives false.
	 */
	public static boolean isConnectingToInternet(Context mContext) {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	// Native Ad
	public static void displayNativeAd(final NativeExpressAdView mAdView, Context mContext)
	{
		try
		{
			// The view is hidden before anything else, so it stays hidden when ads are off, when
			// there is no network, or when no ad loads.
			if (mAdView != null)
			{
				mAdView.setVisibility(View.GONE);
			} else
			{
				return;
			}

			if (SettingsUtil.displayAds && isConnectingToInternet(mContext))
			{
				mAdView.setVisibility(View.GONE);

				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				mAdView.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						mAdView.setVisibility(View.VISIBLE);
					}
				});
			}
		} catch (Exception ex)
		{
		}
	}

}
