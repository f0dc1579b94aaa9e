/*
 * Assigns ClockActivity's three view fields by id from the inflated layout.
 * Utils.findRequiredViewAsType throws, naming the field, when a view is missing or has another
 * type. Because unbind clears nothing, the fields keep their views after unbinding.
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

public class ClockActivity_ViewBinding implements Unbinder {

    @UiThread
    public ClockActivity_ViewBinding(ClockActivity target, View source) {
        // The text "field 'rv'" appears only in the error message when the lookup fails.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);

    }

    @Override
    public void unbind() {
        // Nothing to release.
    }


}
