/*
 * Binds ZhiDaoActivity's topbar, rv and viewPager to the views with ids topbar, rv and pager in
 * source, and clears all three in unbind.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.timedksi.ldie.R;

public class ZhiDaoActivity_ViewBinding implements Unbinder {

  private ZhiDaoActivity target;

  @UiThread
  public ZhiDaoActivity_ViewBinding(ZhiDaoActivity target, View source) {
    this.target = target;
    // Each lookup throws if its view is missing or of another type, so the layout must hold all
    // three. A failure stops the constructor before the later fields are set.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
  }

  /**
   * Drops the bound views from the activity.
   */
  @Override
  public void unbind() {
    target.topbar = null;
    target.rv = null;
    target.viewPager = null;
  }
}
