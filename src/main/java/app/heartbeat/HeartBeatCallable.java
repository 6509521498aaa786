/*
 * Wraps one of three static calls as a Callable so it can be submitted to an executor; the kind
 * picks the call, and the stored target is cast to the type that call expects.
 */
package app.heartbeat;

import androidx.work.impl.utils.IdGenerator;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class HeartBeatCallable implements Callable {
    // Selects which call is made on the target.
    public final int kind;
    public final Object target;

    public HeartBeatCallable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public final Object call() throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                return DefaultHeartBeatController.b((DefaultHeartBeatController) this.target);
            case 1:
                return DefaultHeartBeatController.a((DefaultHeartBeatController) this.target);
            // Any kind other than 0 or 1 treats the target as an IdGenerator.
            default:
                return IdGenerator.b((IdGenerator) this.target);
        }
    }
}
