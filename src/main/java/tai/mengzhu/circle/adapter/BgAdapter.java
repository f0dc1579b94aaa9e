/*
 * Shows a fixed list of three background drawables, binding each id straight into the item's image
 * view.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.timedksi.ldie.R;

import java.util.Arrays;

/**
 * The built-in background pictures, by drawable id.
 */
public class BgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Arrays.asList gives a fixed-size list, so these three items cannot be added to or removed
     * from that list.
     */
    public BgAdapter() {
        super(R.layout.item_bg, Arrays.asList(R.drawable.bg_pic1, R.drawable.bg_pic2, R.drawable.bg_pic3));
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_bg, item);
    }
}
