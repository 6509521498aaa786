/*
 * Supplies ExoPlayer with DRM by handing each requested scheme UUID straight to the framework
 * MediaDrm default provider.
 */
package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import java.util.UUID;

public final class DrmProviderAdapter implements ExoMediaDrm.Provider {

  @Override
  public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
    return FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(uuid);
  }
}
