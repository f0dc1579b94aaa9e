/*
 * Sets the top bar title, makes its back button close the screen, and asks AdActivity to fill the
 * banner.
 */
package tai.mengzhu.circle.activty;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

import tai.mengzhu.circle.ad.AdActivity;

/**
 * The add-alarm screen: its title, back and banner.
 */
public class AddclockActivity extends AdActivity {

    /**
     * ButterKnife fills these in BaseActivity.onCreate before init runs, so init can use them.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addclock;
    }

    @Override
    protected void init() {
        topbar.setTitle("添加闹钟");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Passes null for the second container; AdActivity's showBannerAd leaves both untouched.
        showBannerAd(bannerView, null);
    }
}
