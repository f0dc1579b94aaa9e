package tai.mengzhu.circle.entity

/**
 * A ringtone: its title, where its audio is, and whether its row is the selected one.
 */
data class RingEntity(var title: String, var audiourl: String, var isSetVisiable: Boolean = false)
