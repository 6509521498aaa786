/*
 * Builds the zzx client for the Cast API from an options object that arrives as a plain Object.
 * buildClient casts it to Cast.CastOptions and rejects null with a NullPointerException carrying
 * the message shown. It then passes four of the options' fields, together with the context,
 * looper, settings and both callbacks, to the zzx constructor.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

final class zzbk extends Api.AbstractClientBuilder {
    public zzbk() {}

    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // An object of another type fails here with ClassCastException before the null check runs,
        // while a null passes the cast and is caught on the next line.
        Cast.CastOptions castOptions = (Cast.CastOptions) obj;
        Preconditions.checkNotNull(castOptions, "Setting the API options is required.");
        return new zzx(context, looper, clientSettings, castOptions.zza, castOptions.zzd, castOptions.zzc, castOptions.zze, connectionCallbacks, onConnectionFailedListener);
    }
}
