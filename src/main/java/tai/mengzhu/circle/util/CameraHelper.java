/*
 * Streams the back camera's preview into a TextureView, whether or not the view's surface exists
 * yet. start opens the camera and either starts the preview at once or waits for the surface
 * callback. release stops and frees the camera, and losing the surface releases it too.
 */
package tai.mengzhu.circle.util;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import java.io.IOException;

/**
 * Opens the back camera and shows its preview in a TextureView.
 */
public class CameraHelper implements TextureView.SurfaceTextureListener {

    private final Activity activity;
    private final TextureView textureView;
    private Camera camera;

    public CameraHelper(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    /**
     * Camera.open returns null on a device with no back-facing camera, and then nothing is shown.
     */
    public void start() {
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        // The preview is always turned 90 degrees, whatever the screen's current rotation.
        camera.setDisplayOrientation(90);
        // An already available surface never fires the listener, so the preview has to be started
        // directly here.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(this);
        }
    }

    /**
     * A second call does nothing, since camera is null by then.
     */
    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Skips when the camera was released before the surface appeared, or when the screen is
        // closing.
        if (camera == null || activity.isFinishing()) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        // Returning true lets the view free the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
