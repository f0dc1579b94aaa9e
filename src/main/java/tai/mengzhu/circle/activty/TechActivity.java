/*
 * Shows a screen with a fixed title and the activity_tech layout, whose top bar gets a back button
 * that closes the activity; topBar is filled by TechActivity_ViewBinding.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

import tai.mengzhu.circle.ad.AdActivity;

public class TechActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tech;
    }

    @Override
    protected void init() {
        topBar.setTitle("使用教程");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        finish();
    }

}
