package booster.cleaner.antivirussecurity;

import android.app.Activity;
import android.view.View;

import unnamed.ActionCallback;

/**
 * Stand-in for the ad network that the app shows banners and interstitials from. It loads and
 * shows nothing; an action runs at once, as when no interstitial is there to show first.
 */
public final class BroadcastProcess {

    private BroadcastProcess() {
    }

    public static void init(Activity activity) {
    }

    public static void initAds(Activity activity, String interstitialId, String secondInterstitialId) {
    }

    public static void loadAds(Activity activity, String interstitialId, String secondInterstitialId) {
    }

    public static void loadInterstitial(Activity activity, String interstitialId, String secondInterstitialId) {
    }

    public static void loadBannerAd(Activity activity, View container, String bannerId, String smartBannerId) {
    }

    public static void loadBanner(Activity activity, View container, String bannerId, String smartBannerId) {
    }

    public static void showBanner(Activity activity, View container, String bannerId, String smartBannerId) {
    }

    public static void runAction(ActionCallback callback) {
        callback.onAction();
    }

    public static void execute(ActionCallback callback) {
        callback.onAction();
    }
}
