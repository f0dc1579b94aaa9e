/*
 * Assigns ColorPickerActivity's six view fields by id and sends clicks on view1 and view2 to its
 * onClick. findRequiredViewAsType and findRequiredView throw, naming the field or method, when a
 * view is missing. DebouncingOnClickListener ignores any further click until the main thread has
 * run the task it posts, so a fast double tap copies and toasts only once. Because unbind clears
 * nothing, the fields and listeners stay in place after unbinding.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.skydoves.multicolorpicker.MultiColorPickerView;
import com.timedksi.ldie.R;

public class ColorPickerActivity_ViewBinding implements Unbinder {

    @UiThread
    public ColorPickerActivity_ViewBinding(final ColorPickerActivity activity, View source) {
        activity.multiColorPickerView = Utils.findRequiredViewAsType(source, R.id.multiColorPickerView, "field 'multiColorPickerView'", MultiColorPickerView.class);
        activity.tv_hex = Utils.findRequiredViewAsType(source, R.id.tv_hex, "field 'tv_hex'", TextView.class);
        activity.tv_rgb = Utils.findRequiredViewAsType(source, R.id.tv_rgb, "field 'tv_rgb'", TextView.class);
        activity.add_btn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'add_btn'", QMUIAlphaTextView.class);
        activity.fl = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl'", FrameLayout.class);
        activity.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // view1 and view2 share one handler; onClick tells them apart by the view id it receives.
        Utils.findRequiredView(source, R.id.view1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        Utils.findRequiredView(source, R.id.view2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    /**
     * The listeners set above are not removed here, so clicks still reach the activity after
     * unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
