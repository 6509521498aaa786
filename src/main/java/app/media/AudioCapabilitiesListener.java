/*
 * Forwards audio-capabilities changes, reported through the receiver's listener interface, to the
 * single DefaultAudioSink supplied at construction.
 */
package app.media;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.audio.DefaultAudioSink;

public final class AudioCapabilitiesListener implements AudioCapabilitiesReceiver.Listener {
  public final DefaultAudioSink sink;

  public AudioCapabilitiesListener(final DefaultAudioSink sink) {
    this.sink = sink;
  }

  /**
   * Passes each report straight to the sink with no filtering, so repeated values reach it too.
   */
  public void a(final AudioCapabilities capabilities) {
    sink.onAudioCapabilitiesChanged(capabilities);
  }
}
