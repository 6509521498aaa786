/*
 * Adapts the platform geocoding listener: each onGeocode delivery hands the stored callback, the
 * original query string and the address list to Data_utilsKt.notifyAddressResult, so the query
 * stays paired with its results.
 */
package app.download;

import android.location.Geocoder;

import com.calmeno.mj_fleet.utils.Data_utilsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GeocodeCallback implements Geocoder.GeocodeListener {
 public final Function1 callback;
 public final String query;

 public GeocodeCallback(Function1 callback, String query) {
  this.callback = callback;
  this.query = query;
 }
 
 @Override
 public final void onGeocode(List addresses) {
  Data_utilsKt.notifyAddressResult(this.callback, this.query, addresses);
 }

}
