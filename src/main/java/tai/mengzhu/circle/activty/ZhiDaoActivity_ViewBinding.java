package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.timedksi.ldie.R;

/**
 * Fills topbar, rv and viewPager; viewPager comes from id pager. init dereferences all three, so
 * this must run before it.
 */
public class ZhiDaoActivity_ViewBinding implements Unbinder {
  @UiThread
  public ZhiDaoActivity_ViewBinding(ZhiDaoActivity target, View source) {
    target.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = c_2.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.viewPager = c_2.c(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
  }
}
