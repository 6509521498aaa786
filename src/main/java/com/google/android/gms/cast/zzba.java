/*
 * Shared, stateless RemoteCall that takes a client and a task source, calls zzf on the client's
 * service, and then completes the task with a null result.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzag;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzba implements RemoteCall {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    public static final zzba zza = new zzba();

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object clientObj, Object sourceObj) {
        BaseGmsClient client = (zzx) clientObj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) sourceObj;
        int i = zzbt.a;
        ((zzag) client.getService()).zzf();
        // Reached only if the service call returns normally; an exception from it skips this line.
        taskCompletionSource.setResult(null);
    }

    private zzba() {}
}
