package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

/**
 * Declares no members of its own beyond the ExoMediaDrm.Provider contract.
 */
public final class DrmProviderAdapter implements ExoMediaDrm.Provider {

}
