/*
 * Stand-in for Google Play services' SMS retriever, which these machines lack. Robolectric installs it
 * (src/test/resources/robolectric.properties) in place of SmsRetriever.getClient: startSmsRetriever succeeds,
 * and the next SMS the phone receives (receive) is broadcast to the app as Play services sends it, with
 * SmsRetriever.SMS_RETRIEVED_ACTION, a SUCCESS status and the message.
 */
package playservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SmsRetriever.class, isInAndroidSdk = false)
public class SmsRetrieverHost {
    /** The app whose retriever waits for the next SMS, if any. */
    private static Context waiting;

    @Implementation
    public static SmsRetrieverClient getClient(Activity activity) {
        return new Client(activity);
    }

    @Implementation
    public static SmsRetrieverClient getClient(Context context) {
        return new Client(context);
    }

    /** An SMS reaches the phone; a started retriever hands it to its app, once. */
    public static void receive(String message) {
        if (waiting == null) return;
        Context app = waiting;
        waiting = null;
        // Play services, the sender, holds SEND_PERMISSION; Robolectric delivers to a receiver registered with a
        // broadcast permission only when the broadcast names that same permission.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message), SmsRetriever.SEND_PERMISSION);
    }

    private static class Client extends SmsRetrieverClient {
        Client(Context context) {
            super(context);
        }

        @Override
        public Task<Void> startSmsRetriever() {
            waiting = getApplicationContext();
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> startSmsUserConsent(String sender) {
            throw new UnsupportedOperationException("startSmsUserConsent");
        }
    }
}
