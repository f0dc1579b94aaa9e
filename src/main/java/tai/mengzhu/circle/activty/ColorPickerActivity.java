/*
 * Lets the user choose a colour from a palette wheel or from an image picked from storage. The
 * picked colour is shown as a hex code and as comma-separated ARGB numbers, and a tap on either
 * row copies that text. init registers the media picker launcher as part of setup, as
 * registerForActivityResult requires. The add button asks for storage permission and launches the
 * picker only once it is granted. The picked path is loaded through Glide as a bitmap that
 * replaces the palette, and the colour listener fills the two texts that onClick later reads.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.model.MediaPickerResult;
import com.quexin.pickmedialib.param.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;
import com.quexin.pickmedialib.util.permission.PermissionUtils;
import com.skydoves.multicolorpicker.MultiColorPickerView;
import com.timedksi.ldie.R;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.view.CustomFlag;

public class ColorPickerActivity extends AdActivity {


    @BindView(R.id.multiColorPickerView)
    MultiColorPickerView multiColorPickerView;
    @BindView(R.id.tv_hex)
    TextView tv_hex;
    @BindView(R.id.tv_rgb)
    TextView tv_rgb;
    @BindView(R.id.add_btn)
    QMUIAlphaTextView add_btn;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Holds the id of the last clicked copy row; it is read only inside onClick.
     */
    private int clickedViewId = -1;

    /**
     * Set once in init and launched from the permission callback, so a launch always follows
     * registration.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickLauncher;

    @BindView(R.id.fl_feed)
    FrameLayout fl;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_color_picker;
    }

    @Override
    protected void init() {

        topbar.setTitle("取色器");

        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        /**
         * 获取照片
         */
        pickLauncher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {

            @Override
            public void onActivityResult(MediaPickerResult result) {
                // A cancelled pick does nothing, so the current palette stays.
                if (result.isPicked()) {
                    // The image is decoded as a Bitmap because setPaletteDrawable needs a Drawable
                    // built from it.
                    RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
                    request.load(result.getPath());
                    request.into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Replaces the palette with the loaded image, so later selections take
                            // their colours from its pixels.
                            multiColorPickerView.setPaletteDrawable(ImageUtils.bitmap2Drawable(resource));
                        }
                    });
                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A denial does nothing; the picker opens only from onGranted.
                PermissionUtils.requestPermission(activity, "未授予访问存储权限，无法访问本地图片", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        // The parameter is configured by image() before launch, and the result
                        // comes back to the callback registered in init.
                        MediaPickerParameter parameter = new MediaPickerParameter();
                        parameter.image();
                        pickLauncher.launch(parameter);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        // Starts with the wheel1 image as the palette and registers the listener that fills both
        // text views on each selection.
        multiColorPickerView.setPaletteAndListener(ResourceUtils.getDrawable(R.mipmap.wheel1), new com.skydoves.multicolorpicker.listeners.ColorListener() {


            @Override
            public void onColorSelected(@NonNull com.skydoves.multicolorpicker.ColorEnvelope colorEnvelope) {
                // When the colour is 0 the method returns at once, leaving both texts as they were.
                if (colorEnvelope.getColor() == 0) return;
                // Shows the HTML-style colour code that the view1 row copies.
                tv_hex.setText(colorEnvelope.getHtmlCode());

                // The numbers are joined with commas and the last comma is cut off; for example
                // {255, 18, 52, 86} gives "255,18,52,86".
                int[] argb = colorEnvelope.getArgb();

                tv_rgb.setText("");
                StringBuffer buffer = new StringBuffer("");
                for (int i : argb) {
                    buffer.append(i).append(",");
                }
                tv_rgb.setText(buffer.substring(0, buffer.length() - 1));

            }
        });
        // Sets a marker view built from layout_flag for the picker to show at the selection.
        CustomFlag flag = new CustomFlag(activity, R.layout.layout_flag);
        multiColorPickerView.setFlagView(flag);

        // Passes 0.6f as the selected alpha to the picker view.
        multiColorPickerView.setSelectedAlpha(0.6f);

    }

    /**
     * view1 copies the hex text and view2 the ARGB text; an empty text shows a toast and returns
     * before the copy and the success toast.
     */
    @OnClick({R.id.view1, R.id.view2})
    public void onClick(View view) {
        clickedViewId = view.getId();
        switch (clickedViewId) {
            case R.id.view1:
                if (TextUtils.isEmpty(tv_hex.getText().toString())) {
                    ToastUtils.showShort("内容为空，无法复制");
                    return;
                }
                ClipboardUtils.copyText(tv_hex.getText().toString());
                break;
            case R.id.view2:
                if (TextUtils.isEmpty(tv_rgb.getText().toString())) {
                    ToastUtils.showShort("内容为空，无法复制");
                    return;
                }
                ClipboardUtils.copyText(tv_rgb.getText().toString());
                break;
        }

        // Reached only through the two break paths, after a copy has been made.
        ToastUtils.showShort("已复制到剪贴板");

    }
}
