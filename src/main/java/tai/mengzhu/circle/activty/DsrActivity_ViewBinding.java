/*
 * Assigns DsrActivity's top bar, title input and date text fields by id from the inflated layout.
 * A missing or wrongly typed view makes findRequiredViewAsType throw, naming the field. unbind
 * clears nothing, so the fields keep their views.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

public class DsrActivity_ViewBinding implements Unbinder {

    @UiThread
    public DsrActivity_ViewBinding(DsrActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.search_date = Utils.findRequiredViewAsType(source, R.id.search_date, "field 'search_date'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }


}
