/*
 * One class serves three callback interfaces, and the kind fixed at construction picks the target.
 * Info-window closes go to the markers or places map screen, and bundle restores build one of four
 * track-selection types. Activity results always go to PlaceActivity.
 */
package app.ui.callbacks;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calmeno.mj_fleet.ui.MarkersMapActivity;
import com.calmeno.mj_fleet.ui.PlaceActivity;
import com.calmeno.mj_fleet.ui.PlacesMapActivity;

public final class DispatchAdapter implements GoogleMap.OnInfoWindowCloseListener, Bundleable.Creator, ActivityResultCallback {
 public final int kind;
 
 public DispatchAdapter(int kind) {
  this.kind = kind;
 }
 
 @Override
 public final void onInfoWindowClose(Marker marker) {
  // Only kind 0 reaches MarkersMapActivity; every other value, 1 or 2 included, goes to
  // PlacesMapActivity.
  switch (kind) {
   case 0:
    MarkersMapActivity.onInfoWindowClosed(marker);
    return;
   default:
    PlacesMapActivity.onInfoWindowClosed(marker);
    return;
  }
 }

 @Override
 public final Bundleable fromBundle(Bundle bundle) {
  int kind = this.kind;
  switch(kind){
   case 0:
    return DefaultTrackSelector.Parameters.a(bundle);
   case 1:
    return DefaultTrackSelector.SelectionOverride.a(bundle);
   case 2:
    return TrackSelectionOverride.a(bundle);
  } 
  // Reached for any kind outside 0 to 2, for example 3 or -1.
  return TrackSelectionParameters.fromBundle(bundle);
 }

 @Override
 public final void onActivityResult(Object result) {
  // Throws ClassCastException if the result is not an ActivityResult.
  PlaceActivity.handleActivityResult((ActivityResult) result);
 }
}
