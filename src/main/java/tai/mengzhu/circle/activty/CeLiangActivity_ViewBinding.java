/*
 * Binds CeLiangActivity's views by id and routes clicks on the refresh and start buttons to the
 * activity's single onClick method. The two clickable views are kept in view2 and view3 so that
 * unbind can remove their listeners after nulling the activity's fields.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timedksi.ldie.R;

public class CeLiangActivity_ViewBinding implements Unbinder {

    private CeLiangActivity target;
    private View view2;
    private View view3;

    @UiThread
    public CeLiangActivity_ViewBinding(CeLiangActivity ceLiangActivity, View view) {
        this.target = ceLiangActivity;
        // findRequiredView fails if the id is missing, and castView then checks the view's type
        // against the field.
        View view2 = Utils.findRequiredView(view, R.id.refsh, "field 'refsh' and method 'onClick'");
        this.view2 = view2;
        ceLiangActivity.refsh = Utils.castView(view2, R.id.refsh, "field 'refsh'", QMUIAlphaImageButton.class);
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable post has run, so a fast double tap reaches onClick only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both listeners call the same method, and the activity tells the two buttons
                // apart by view id.
                ceLiangActivity.onClick(view);
            }
        });
        ceLiangActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        ceLiangActivity.nowVoice = Utils.findRequiredViewAsType(view, R.id.nowVoice, "field 'nowVoice'", TextView.class);
        ceLiangActivity.maxdb = Utils.findRequiredViewAsType(view, R.id.maxdb, "field 'maxdb'", TextView.class);
        ceLiangActivity.avgdb = Utils.findRequiredViewAsType(view, R.id.avgdb, "field 'avgdb'", TextView.class);
        ceLiangActivity.mindb = Utils.findRequiredViewAsType(view, R.id.mindb, "field 'mindb'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.startBtn, "field 'startBtn' and method 'onClick'");
        this.view3 = view3;
        ceLiangActivity.startBtn = Utils.castView(view3, R.id.startBtn, "field 'startBtn'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ceLiangActivity.onClick(view);
            }
        });
        ceLiangActivity.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
    }

    /**
     * Drops the bound views from the activity.
     */
    @Override
    public void unbind() {
        target.refsh = null;
        target.topbar = null;
        target.nowVoice = null;
        target.maxdb = null;
        target.avgdb = null;
        target.mindb = null;
        target.startBtn = null;
        target.list1 = null;
        // Detaching the listeners stops later clicks from calling into an activity whose view
        // fields have been cleared.
        view2.setOnClickListener(null);
        view3.setOnClickListener(null);
    }
}
