/*
 * Binds AddclockActivity's topbar and bannerView fields to views found by id in the given root
 * view, and nulls both fields on unbind.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

public class AddclockActivity_ViewBinding implements Unbinder {

    private AddclockActivity target;

    @UiThread
    public AddclockActivity_ViewBinding(AddclockActivity addclockActivity, View view) {
        this.target = addclockActivity;
        // ButterKnife throws if the id is absent from the layout or the view is not of the
        // requested class, and names the field in the message.
        addclockActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        addclockActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Drops the bound views from the activity.
     */
    @Override
    public void unbind() {
        target.topbar = null;
        target.bannerView = null;
    }
}
