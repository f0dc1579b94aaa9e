/*
 * Draws a row of colour swatches from colour strings, framing the one SelectAdapter marks as
 * selected.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.timedksi.ldie.R;

import java.util.ArrayList;

/**
 * A row of colour swatches; the selected one is framed.
 */
public class GraffitiColorAdapter extends SelectAdapter<String> {

    public GraffitiColorAdapter(ArrayList<String> colors) {
        super(R.layout.item_color, colors);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Color.parseColor throws IllegalArgumentException for text it can't read, such as "red1",
        // while "#f44336" or "#80ffffff" work. The row whose position equals selectedPosition gets
        // the title_normal colour behind its swatch as a frame; the others get a transparent
        // background.
        holder.setBackgroundColor(R.id.v_color, Color.parseColor(item))
                .setBackgroundResource(R.id.fl_color, holder.getLayoutPosition() == selectedPosition
                        ? R.color.title_normal : android.R.color.transparent);
    }
}
