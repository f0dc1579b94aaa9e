/*
 * Lists ringtones from RingtoneSource under the key "naozhong", previews one by streaming its
 * audiourl through a single MediaPlayer, and downloads one once storage permission is granted.
 * Tapping a row always stops the current preview and starts a new one only when the item's
 * isSetVisiable is true. The mediaPlayer field is shared by startPlayback, playbackFailed and
 * stopPlayer; the two that release it also set it to null. init must call setupRecyclerView before
 * setList, because setupRecyclerView replaces the adapter. Playback stops in onPause and
 * onDestroy.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.media.MediaPlayer
import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.util.permission.PermissionUtils
import com.timedksi.ldie.R
import java.io.IOException
import tai.mengzhu.circle.util.DownloadCallback
import tai.mengzhu.circle.util.ImageSaver
import tai.mengzhu.circle.util.RingtoneSource
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.RingAdapter

class ClockRingActivity : AdActivity() {

    /**
     * Resolved lazily on first use, which happens in init.
     */
    private val list by lazy { findViewById<RecyclerView>(R.id.list) }
    private val topBar by lazy { findViewById<QMUITopBarLayout>(R.id.topBar) }


    private fun setupRecyclerView() {
        // Replaces the field's initial RingAdapter; the listeners and the data set in init go to
        // this new instance.
        adapter = RingAdapter()
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            adapter.getItem(position).let {
                // Both branches stop first, so a tap on a playing row just ends the preview when
                // isSetVisiable is false.
                if (!it.isSetVisiable) {
                    stopPlayer()
                } else {
                    stopPlayer()
                    startPlayback(it.audiourl)
                }
            }
        })
        // Only these two ids reach the child listener, so any id other than qib_more takes the
        // download branch.
        adapter.addChildClickViewIds(R.id.qib_more,R.id.downRingtones)
        adapter.setOnItemChildClickListener(OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.qib_more -> {
                    adapter.selectedPosition = position
                    // Rebinding every row lets the previously selected row redraw as well as the
                    // new one.
                    adapter.notifyDataSetChanged()
                }
                else -> {
                    PermissionUtils.requestPermission(
                        activity,
                        "用于保存下载的铃声",
                        object : PermissionUtils.PermissionCallback {
                            override fun onGranted() {
                                val entity = adapter.getItem(position)
                                setStatusText("")
                                ImageSaver.download(activity, entity.audiourl,entity.title,object:DownloadCallback{
                                    override fun onFailure() {
                                        // View.post runs the snackbar on the main thread, whatever
                                        // thread calls onFailure.
                                        list.post {
                                            showSnackbar(list, "下载失败，请检查网络是否连接")
                                        }
                                        hideLoading()
                                    }

                                    override fun onSuccess(filePath: String?) {
                                        hideLoading()
                                        // Stays empty unless filePath starts with the primary
                                        // storage prefix, e.g. "/storage/emulated/0/Music/a.mp3"
                                        // becomes "Music/a.mp3"; for other paths the toast shows
                                        // no path.
                                        var savePath=""
                                        list.post(object :Runnable{
                                            override fun run() {
                                                // Show the path relative to the primary external storage
                                                if(filePath!!.startsWith("/storage/emulated/0/")){
                                                    savePath=filePath.replace("/storage/emulated/0/", "")
                                                }
                                                Toast.makeText(activity, "下载路径："+savePath, Toast.LENGTH_SHORT).show()
                                                Log.d("TAG", "success: "+savePath)
                                            }

                                        })

                                    }
                                })
                            }
                        },
                        Manifest
                            .permission.MANAGE_EXTERNAL_STORAGE
                    )
                }
            }
        })

    }
    private var mediaPlayer: MediaPlayer? = null
    private fun startPlayback(url: String?) {
        // The item click handler calls stopPlayer before this, so the previous player is released
        // before the field is overwritten.
        mediaPlayer = MediaPlayer()

        try {
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(url)
            // prepareAsync() buffers off the main thread; playback starts once the source is ready.
            mediaPlayer?.setOnPreparedListener {
                it.start()
                Toast.makeText(this, "正在播放铃声", Toast.LENGTH_SHORT).show()
            }
            // Returning true marks the error as handled; playbackFailed releases the player and
            // clears the field.
            mediaPlayer?.setOnErrorListener { _, _, _ -> playbackFailed(); true }
            mediaPlayer?.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
            // An IOException from setDataSource takes the same cleanup path as an asynchronous
            // playback error.
            playbackFailed()
        }
    }
    private fun playbackFailed() {
        mediaPlayer?.release()
        mediaPlayer = null
        Toast.makeText(this, "铃声播放失败", Toast.LENGTH_SHORT).show()
    }
    private var adapter = RingAdapter()
    private fun stopPlayer() {
        // When nothing is playing this does nothing, so onPause followed by onDestroy shows the
        // stop toast at most once.
        mediaPlayer?.let {
            it.stop()
            it.release()
            Toast.makeText(this, "停止播放", Toast.LENGTH_SHORT).show()
            mediaPlayer = null
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_clock_ring
    }

    override fun init() {
        topBar.setTitle("铃声库")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        setupRecyclerView()
        // Data goes to the adapter created in setupRecyclerView, which is already attached to the
        // list.
        adapter.setList(RingtoneSource.getRings("naozhong"))
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlayer()
    }

    override fun onPause() {
        super.onPause()
        // Ends any preview as soon as the screen leaves the foreground.
        stopPlayer()
    }
}
