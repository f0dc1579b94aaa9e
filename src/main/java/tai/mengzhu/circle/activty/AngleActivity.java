/*
 * Shows a protractor screen whose camera switch turns a live camera preview on or off. Turning the
 * switch on asks for the CAMERA permission, and once it is granted, startCamera shows the
 * TextureView and starts a CameraHelper on it. onActivityResult retries the start when request
 * code 1025 comes back with the permission granted, and turning the switch off only hides the
 * preview. The helper is created at most once per activity and is released in onDestroy, and views
 * are fetched through findCachedViewById, which keeps each lookup in viewCache.
 */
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

public final class AngleActivity extends AdActivity {

    private CameraHelper cameraHelper;
    // views already looked up, by id
    private HashMap<Integer, View> viewCache;

    @RequiresApi(21)
    private void startCamera() {
        TextureView textureView = (TextureView) findCachedViewById(R.id.texture_view);
        textureView.setVisibility(View.VISIBLE);
        // The null check means repeated grants or switch-ons reuse the running helper and just
        // make the preview visible again.
        if (this.cameraHelper == null) {
            this.cameraHelper = new CameraHelper(this, textureView);
            this.cameraHelper.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_angle;
    }

    /**
     * The map is built on first use. A view found once comes from the map after that, while an id
     * that findViewById cannot find is stored as null and looked up again on every call.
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
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).setTitle("量角器");
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AngleActivity.this.finish();
            }
        });
        ((SwitchCompat) findCachedViewById(R.id.camera_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PermissionUtils.requestPermission(activity, "用于量角器测量打开摄像头", new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            // Falls back to the callback interface's default denial handling, and
                            // nothing here unchecks the switch.
                            PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
                        }

                        @Override
                        public void onGranted() {
                            startCamera();
                        }
                    }, "android.permission.CAMERA");
                    return;
                }
                // Switching off hides the preview with INVISIBLE, so it keeps its layout space,
                // and the camera helper is left running.
                findCachedViewById(R.id.texture_view).setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The camera starts only if the permission is held at the moment a result with request
        // code 1025 arrives.
        if (requestCode == 1025 && PermissionChecker.checkSelfPermission(activity, "android.permission.CAMERA")
                == PermissionChecker.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    @RequiresApi(21)
    protected void onDestroy() {
        super.onDestroy();
        CameraHelper cameraHelper = this.cameraHelper;
        if (cameraHelper != null) {
            cameraHelper.release();
        }
        // Cleared so that a later startCamera builds a new helper instead of reusing the released
        // one.
        this.cameraHelper = null;
    }
}
