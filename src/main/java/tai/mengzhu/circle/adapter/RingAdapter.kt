/*
 * Lists ringtones by title and shows a row's download control only when that ring's isSetVisiable
 * flag is set; selectedPosition keeps that flag on for at most one row.
 */
package tai.mengzhu.circle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.timedksi.ldie.R
import tai.mengzhu.circle.entity.RingEntity

/**
 * The ringtones; the selected row shows its download control and is the one marked isSetVisiable.
 */
class RingAdapter : BaseQuickAdapter<RingEntity, BaseViewHolder>(R.layout.item_ring) {

    /**
     * -1 means none selected. Setting it rewrites every ring's flag, so only index value is true,
     * and -1 or an out-of-range value clears them all. Only the flags change here; rows show the
     * change once they are rebound.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            data.forEachIndexed { i, ring -> ring.isSetVisiable = i == value }
        }

    override fun convert(holder: BaseViewHolder, item: RingEntity) {
        holder.setText(R.id.tv_title, item.title)
            .setGone(R.id.downRingtones, !item.isSetVisiable)
    }
}
