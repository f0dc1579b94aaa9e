/*
 * Builds the floating-note editor: the user types a title, picks text and background colours, a
 * preset or picked background image, and alignment, and each change is previewed on tv_title.
 * While TextService is running, the same changes are also pushed straight to TextFloatWindow.
 * Otherwise the start button calls startFloatWindow, which checks the overlay permission (asking
 * through a dialog and the system settings screen if needed) and then starts TextService. Half a
 * second later it posts the saved title and background over EventBus. The two colours are stored
 * under the FloatSettings keys "textColor" and "bgColor" and read back at the start of init.
 */
package tai.mengzhu.circle.activty

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.param.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import com.timedksi.ldie.R

import org.greenrobot.eventbus.EventBus

import tai.mengzhu.circle.FloatWindow.service.TextService
import tai.mengzhu.circle.FloatWindow.utils.FloatSettings
import tai.mengzhu.circle.FloatWindow.view.TextFloatWindow
import tai.mengzhu.circle.R.id
import tai.mengzhu.circle.util.OverlayPermissionUtils
import tai.mengzhu.circle.util.SimpleTextWatcher
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.BgAdapter
import tai.mengzhu.circle.adapter.GraffitiColorAdapter
import tai.mengzhu.circle.entity.ImageEvent2
import tai.mengzhu.circle.entity.UpdateEvent

class TextActivity : AdActivity() {
    override fun getLayoutId(): Int = R.layout.fragment_text

    private var textColor = "#f44336"
    private var bgColor = "#ffffff"
    private var titleText = "悬浮文字"
    /**
     * -1 here and an empty bgPath both mean "no image". The preset-image, picked-image and
     * colour-mode handlers below keep at most one of the two set at a time.
     */
    private var bgResId = -1
    private var bgPath = ""

    // Values handed to the float window service once it has started
    private var savedTitle = ""
    /**
     * Written at the end of startFloatWindow and read only inside the delayed post in
     * startTextService.
     */
    private var savedResId = -1
    private var savedPath = ""

    /**
     * Both launchers are registered inside init, before any click can launch them, because the
     * Activity Result API only allows registration before the activity is started.
     */
    private lateinit var overlayPermissionLauncher: ActivityResultLauncher<Intent>
    private var mediaPickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null

    override fun init() {
        findViewById<QMUITopBarLayout>(id.topBar).setTitle("悬浮便签")
        findViewById<QMUITopBarLayout>(id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // Color.parseColor below needs these to be colour strings like "#f44336" or "#FFFFFFFF",
        // or it throws.
        textColor = FloatSettings.getStringInfo("textColor")
        bgColor = FloatSettings.getStringInfo("bgColor")

        findViewById<TextView>(id.tv_title).setTextColor(Color.parseColor(textColor))
        findViewById<TextView>(id.tv_title).setBackgroundColor(Color.parseColor(bgColor))
        // Fires on every edit, keeping titleText, the preview and any running window in step
        // without waiting for the start button.
        findViewById<EditText>(id.et_input).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                titleText = s.toString()
                updateTitleView()
                if (TextService.isRunning) TextFloatWindow.setText(titleText)
            }
        })

        // Reads the field again and does nothing if the service already runs, since edits are then
        // already pushed live.
        findViewById<ImageButton>(id.btn_start).setOnClickListener {
            titleText = findViewById<EditText>(id.et_input).text.toString()
            if (!TextService.isRunning) {
                startFloatWindow(titleText, bgResId, bgPath)
            }
        }

        // Each adapter gets its own list from createColorList, so the text and background
        // selections are tracked apart.
        val adapter1 = GraffitiColorAdapter(createColorList())
        adapter1.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The colour is applied and kept only if setSelectedPosition returns true for the
                // tapped item.
                if (adapter1.setSelectedPosition(position)) {
                    Log.d("89757", "initKotlinWidget: ${adapter1.getItem(position)}")
                    textColor = adapter1.getItem(position)!!
                    // 存起来
                    FloatSettings.saveStringInfo("textColor", textColor)
                    findViewById<TextView>(id.tv_title).setTextColor(Color.parseColor(textColor))
                    if (TextService.isRunning) TextFloatWindow.updateStyle("textColor", Color.parseColor(textColor))
                }
            }
        })
        findViewById<RecyclerView>(id.recycler_view_font_color).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<RecyclerView>(id.recycler_view_font_color).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(id.recycler_view_font_color).adapter = adapter1

        val adapter2 = GraffitiColorAdapter(createColorList())
        adapter2.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (adapter2.setSelectedPosition(position)) {
                    bgColor = adapter2.getItem(position)!!
                    FloatSettings.saveStringInfo("bgColor", bgColor)
                    findViewById<TextView>(id.tv_title).setBackgroundColor(Color.parseColor(bgColor))
                    if (TextService.isRunning) {
                        TextFloatWindow.updateStyle("bgColor", Color.parseColor(bgColor))
                        // A colour background replaces any image on the running window with the
                        // bg_tans drawable, while the colour itself goes through updateStyle.
                        TextFloatWindow.setImageResource(R.drawable.bg_tans)
                    }
                }
            }
        })
        findViewById<RecyclerView>(id.rv_color).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<RecyclerView>(id.rv_color).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(id.rv_color).adapter = adapter2

        // The image option only swaps which pickers are visible and keeps the current choice. The
        // colour option also clears bgResId and bgPath, so a later start sends no image.
        findViewById<RadioGroup>(id.rg_bg).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_btn1 -> {
                    findViewById<RecyclerView>(id.rv_pic).visibility = View.VISIBLE
                    findViewById<QMUIAlphaImageButton>(id.add_pic).visibility = View.VISIBLE
                    findViewById<RecyclerView>(id.rv_color).visibility = View.GONE
                }

                R.id.rb_btn2 -> {
                    bgResId = -1
                    bgPath = ""
                    findViewById<RecyclerView>(id.rv_pic).visibility = View.GONE
                    findViewById<QMUIAlphaImageButton>(id.add_pic).visibility = View.GONE
                    findViewById<RecyclerView>(id.rv_color).visibility = View.VISIBLE
                }
            }
        }

        findViewById<RadioGroup>(id.rg_style).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_style1 -> {
                    findViewById<TextView>(id.tv_title).gravity = Gravity.START
                    // The window takes 0 for start alignment and 1 for centred, matching the
                    // Gravity set on the preview.
                    if (TextService.isRunning) TextFloatWindow.applyGravity(0)
                }

                R.id.rb_style2 -> {
                    findViewById<TextView>(id.tv_title).gravity = Gravity.CENTER_HORIZONTAL
                    if (TextService.isRunning) TextFloatWindow.applyGravity(1)
                }
            }
        }

        val bgAdapter = BgAdapter()
        findViewById<RecyclerView>(id.rv_pic).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(id.rv_pic).adapter = bgAdapter

        bgAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
                // Clearing the path first means only the preset resource id is later handed to the
                // window.
                bgPath = ""
                bgResId = bgAdapter.getItem(pos)!!
                findViewById<TextView>(id.tv_title).setBackgroundResource(bgAdapter.getItem(pos)!!)
                if (TextService.isRunning) {
                    TextFloatWindow.updateStyle("bgColor", Color.TRANSPARENT)
                    TextFloatWindow.setImageResource(bgResId)
                }
            }
        })

        mediaPickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicked()) {
                // A picked file wins over any preset: the resource id is reset and only the path
                // is kept for the window and the start event.
                bgResId = -1
                bgPath = result.getPath()
                // The preview's colour is made transparent while the image is loaded into iv_bg by
                // Glide. The running window likewise gets a transparent colour plus the image URL.
                findViewById<TextView>(id.tv_title).setBackgroundColor(Color.TRANSPARENT)
                Glide.with(context)
                    .load(bgPath)
                    .into(findViewById<ImageView>(id.iv_bg))
                if (TextService.isRunning) {
                    TextFloatWindow.updateStyle("bgColor", Color.TRANSPARENT)
                    TextFloatWindow.setImageUrl(bgPath)
                }
            }
        }

        findViewById<QMUIAlphaImageButton>(id.add_pic).setOnClickListener {
            // The launcher is nullable, so a tap before registration does nothing. The picker is
            // limited to a single image.
            mediaPickerLauncher?.let { launcher ->
                val pickerOptions = MediaPickerParameter()
                pickerOptions.image()
                pickerOptions.max(1)
                launcher.launch(pickerOptions)
            }
        }

        // Shows the initial titleText on the preview before the user types anything.
        updateTitleView()

        overlayPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Runs when the user comes back from the overlay settings screen. The service is
                // started only if permission is now granted, otherwise nothing happens.
                if (OverlayPermissionUtils.isGranted(this)) {
                    startTextService()
                }
            }
    }

    private fun startTextService() {
        startService(Intent(this, TextService::class.java))
        // The events are posted 500 ms after the start request, on the main thread through the top
        // bar's handler, rather than at once. By then startFloatWindow has stored savedTitle,
        // savedResId and savedPath.
        findViewById<QMUITopBarLayout>(id.topBar).postDelayed({
            EventBus.getDefault().post(UpdateEvent(savedTitle))
            EventBus.getDefault().post(ImageEvent2(savedResId, savedPath))
        }, 500)
    }

    /**
     * Returns a new list of 21 colour strings on each call. Both 8-digit ARGB and 6-digit RGB
     * forms are accepted by Color.parseColor.
     */
    private fun createColorList(): ArrayList<String> {
        return ArrayList<String>().apply {
            arrayOf(
                "#FFFFFFFF", "#FF000000",
                "#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3",
                "#03a9f4", "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39",
                "#ffeb3b", "#ffc107", "#ff9800", "#ff5722", "#795548", "#9e9e9e", "#607d8b"
            ).forEach { add(it) }
        }
    }

    /**
     * Without the overlay permission on API 23+, only the dialog is shown; "去开启" opens the
     * settings screen through overlayPermissionLauncher, whose callback starts the service. With
     * permission, the service starts at once. In both paths the saved values are written after the
     * branch, so they are in place before the 500 ms post or the permission callback reads them.
     */
    fun startFloatWindow(title: String, resId: Int, lPath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            val builder = QMUIDialog.MessageDialogBuilder(this).apply {
                setTitle("温馨提示")
                setMessage("您暂未开启悬浮窗权限，开启后才可以悬浮展示")
                addAction("取消", DismissDialogListener)
                addAction("去开启") { dialog, _ ->
                    dialog.dismiss()
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.data = Uri.parse("package:$packageName")
                    overlayPermissionLauncher.launch(intent)
                }
            }
            builder.create(R.style.CustomDialog).show()
        } else {
            startTextService()
        }
        savedTitle = title
        savedResId = resId
        savedPath = lPath
    }

    /**
     * Called by the text watcher and once at the end of init. It only updates the preview, not the
     * floating window.
     */
    fun updateTitleView() {
        findViewById<TextView>(id.tv_title).text = titleText
    }

    /**
     * A single stateless listener reused for the cancel action of the permission dialog.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
