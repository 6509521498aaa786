/*
 * Forwards network-type changes from ExoPlayer's NetworkTypeObserver to one fixed
 * DefaultBandwidthMeter: each onNetworkTypeChanged passes the stored meter and the new type to
 * DefaultBandwidthMeter.a.
 */
package app.network;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.NetworkTypeObserver;

public final class BandwidthNetworkListener implements NetworkTypeObserver.Listener
{
  public final DefaultBandwidthMeter bandwidthMeter;
  
  public BandwidthNetworkListener(DefaultBandwidthMeter bandwidthMeter) {
    this.bandwidthMeter = bandwidthMeter;
  }
  
  @Override
  public final void onNetworkTypeChanged(int networkType) {
    DefaultBandwidthMeter.a(this.bandwidthMeter, networkType);
  }
}
