/*
 * On each picker refresh, paints the flag_color view with the envelope's colour. The layout given
 * to the constructor must contain that id, or findViewById yields null.
 */
package tai.mengzhu.circle.view;

import android.content.Context;

import com.skydoves.multicolorpicker.ColorEnvelope;
import com.skydoves.multicolorpicker.FlagView;
import com.timedksi.ldie.R;

/**
 * The flag over the picker's selector, showing the picked colour.
 */
public class CustomFlag extends FlagView {

    public CustomFlag(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void onRefresh(ColorEnvelope envelope) {
        findViewById(R.id.flag_color).setBackgroundColor(envelope.getColor());
    }
}
