/*
 * Single-method callback that receives the SurfaceTexture an update refers to.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public interface SurfaceTextureCallback {
    void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture);
}
