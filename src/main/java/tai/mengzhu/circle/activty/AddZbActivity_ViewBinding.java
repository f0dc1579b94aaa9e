/*
 * Wires AddZbActivity's three bound view fields to the views in the given root view and clears
 * them again on unbind.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

public class AddZbActivity_ViewBinding implements Unbinder {

    /**
     * Held so that unbind can null the fields of the same activity instance.
     */
    private AddZbActivity target;

    @UiThread
    public AddZbActivity_ViewBinding(AddZbActivity addZbActivity, View view) {
        this.target = addZbActivity;
        // Each lookup finds the view by id and casts it to the field's type, and ButterKnife
        // reports a missing view using the quoted field name.
        addZbActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        addZbActivity.et_title = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'et_title'", EditText.class);
        addZbActivity.et_jiage = Utils.findRequiredViewAsType(view, R.id.et_jiage, "field 'et_jiage'", EditText.class);
    }

    /**
     * Drops the bound views from the activity.
     */
    @Override
    public void unbind() {
        target.topbar = null;
        target.et_title = null;
        target.et_jiage = null;
    }
}
