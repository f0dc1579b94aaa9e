/*
 * Gives screens an ad flow to follow: call showAd, then continue in an overridden onViewPrepared,
 * which runs synchronously within that same call.
 */
package tai.mengzhu.circle.ad;

import android.view.ViewGroup;

import tai.mengzhu.circle.base.BaseActivity;

/**
 * Ad stand-in: no ad network is reachable here, so showAd() goes straight on to onViewPrepared()
 * and the banner containers stay empty.
 */
public abstract class AdActivity extends BaseActivity {

    protected void showAd() {
        onViewPrepared();
    }

    protected void onViewPrepared() {
    }

    protected void showBannerAd(ViewGroup bannerView, ViewGroup bannerView2) {
    }
}
