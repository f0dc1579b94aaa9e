package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.PermissionChecker;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.util.permission.PermissionUtils;
import com.timedksi.ldie.R;

import java.util.HashMap;

import tai.mengzhu.circle.util.CameraHelper;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.base.BaseActivity;

public final class AngleActivity extends AdActivity {

    private CameraHelper cameraHelper;
    // views already looked up, by id
    private HashMap<Integer, View> viewCache;

    /**
     * The preview view is shown on every call, but the CameraHelper is built and started only
     * once; later calls just make the view visible again.
     */
    @RequiresApi(21)
    private final void startCamera() {
        int textureViewId = R.id.texture_view;
        TextureView texture_view = (TextureView) findCachedViewById(textureViewId);
        texture_view.setVisibility(0);
        if (this.cameraHelper == null) {
            TextureView texture_view2 = (TextureView) findCachedViewById(textureViewId);
            CameraHelper cameraHelper = new CameraHelper(this, texture_view2);
            this.cameraHelper = cameraHelper;
            if (cameraHelper != null) {
                cameraHelper.start();
            }
        }
    }

    /**
     * Static bridges so the anonymous permission callback can reach the activity field and the
     * private startCamera.
     */
    public static final BaseActivity getBaseActivity(AngleActivity angleActivity) {
        return angleActivity.activity;
    }

    public static final void callStartCamera(AngleActivity angleActivity) {
        angleActivity.startCamera();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_angle;
    }

    /**
     * Lookups are cached per id. A null result is stored too, but get returns null again, so that
     * id is looked up anew on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        int topbarId = R.id.topbar;
        ((QMUITopBarLayout) findCachedViewById(topbarId)).setTitle("量角器");
        ((QMUITopBarLayout) findCachedViewById(topbarId)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AngleActivity.this.finish();
            }
        });
        ((SwitchCompat) findCachedViewById(R.id.camera_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Switching on asks for CAMERA and starts the preview only once it is granted.
                // Switching off only hides the view; the helper is not released here, only in
                // onDestroy.
                if (isChecked) {
                    PermissionUtils.requestPermission(AngleActivity.getBaseActivity(AngleActivity.this), "用于量角器测量打开摄像头", new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
                        }

                        @Override
                        public void onGranted() {
                            AngleActivity.callStartCamera(AngleActivity.this);
                        }
                    }, "android.permission.CAMERA");
                    return;
                }
                AngleActivity angleActivity = AngleActivity.this;
                int textureViewId = R.id.texture_view;
                TextureView texture_view = (TextureView) angleActivity.findCachedViewById(textureViewId);
                texture_view.setVisibility(4);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On return with request code 1025, the start is retried if CAMERA is now granted.
        if (requestCode == 1025 && PermissionChecker.checkSelfPermission(activity, "android.permission.CAMERA") == PermissionChecker.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    @RequiresApi(21)
    protected void onDestroy() {
        super.onDestroy();
        // Released and cleared, so a later startCamera would build a new helper.
        CameraHelper cameraHelper = this.cameraHelper;
        if (cameraHelper != null) {
            cameraHelper.release();
        }
        this.cameraHelper = null;
    }
}
