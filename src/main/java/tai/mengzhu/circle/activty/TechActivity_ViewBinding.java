/*
 * Binds TechActivity's topBar to the view with id topbar inside source, and clears it again in
 * unbind.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

public class TechActivity_ViewBinding implements Unbinder {

  private TechActivity target;

  @UiThread
  public TechActivity_ViewBinding(TechActivity target, View source) {
    this.target = target;
    // The lookup throws if the view is absent or is not a QMUITopBarLayout, so the layout must
    // contain it.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }

  /**
   * Drops the bound views from the activity.
   */
  @Override
  public void unbind() {
    target.topBar = null;
  }
}
