/*
 * Shows one image loaded by Glide from the "img" extra, with a placeholder while it loads, and
 * places banner ads in two containers. The download button asks for storage permission, and only
 * once it is granted does it pass the same URL to ImageSaver.Downloader. On success, the saved
 * file path goes to MediaUtils.updateGallery and a toast confirms the download.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.util.MediaUtils;
import com.quexin.pickmedialib.util.permission.PermissionUtils;
import com.timedksi.ldie.R;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.DownloadCallback;
import tai.mengzhu.circle.util.ImageSaver;

public class ImgDetailActivity extends AdActivity {

    @BindView(R.id.rvImage)
    ImageView rvImage;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ivDownload)
    QMUIAlphaImageButton ivDownload;

    /**
     * Read once in init and used both for display and for download.
     */
    private String imageUrl;

    private List<String> imageList = new ArrayList<>();


    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void init() {


        // Both banner containers are passed together to the inherited showBannerAd.
        showBannerAd(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));

        back.setOnClickListener(this::onBackClick);

        imageUrl = getIntent().getStringExtra("img");

        // The placeholder image shows until the load finishes.
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl).placeholder(R.mipmap.img_default);
        request.into(rvImage);

        ivDownload.setOnClickListener(this::downloadImage);
    }

    private void downloadImage(View view) {

        // A denial does nothing; the download starts only in onGranted.
        PermissionUtils.requestPermission(activity, "需要存储权限，用于图片，文件的获取和保存，实现功能", new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {

            }

            @Override
            public void onGranted() {
                ImageSaver.Downloader.download(activity, imageUrl
                        , new DownloadCallback() {
                            @Override
                            public void onSuccess(String filePath) {
                                // hideLoading runs on both outcomes, so the loading state ends
                                // whether the save works or not.
                                hideLoading();
                                MediaUtils.updateGallery(activity, filePath);
                                Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure() {

                                // A failed download only ends the loading state and shows no
                                // message.
                                hideLoading();

                            }
                        });
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }
}
