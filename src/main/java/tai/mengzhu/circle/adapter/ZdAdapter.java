/*
 * Shows the guide's tab titles and holds bindTitle, the title styling TitleAdapter shares.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.timedksi.ldie.R;

/**
 * The guide's tab titles.
 */
public class ZdAdapter extends SelectAdapter<String> {

    public ZdAdapter() {
        super(R.layout.item_title, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        bindTitle(holder, item, holder.getLayoutPosition() == selectedPosition);
    }

    /**
     * Selected titles get the title_selected text colour on a title_selected_bg background; the
     * others get title_normal on transparent. Both properties are set on every bind because rows
     * are reused.
     */
    static void bindTitle(BaseViewHolder holder, String title, boolean selected) {
        holder.setText(R.id.tv_title, title)
                .setTextColorRes(R.id.tv_title, selected ? R.color.title_selected : R.color.title_normal)
                .setBackgroundResource(R.id.tv_title, selected ? R.color.title_selected_bg : android.R.color.transparent);
    }
}
