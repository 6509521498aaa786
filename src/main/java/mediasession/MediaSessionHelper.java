/*
 * Single factory that wraps a package name, process id and user id into a
 * MediaSessionManager.RemoteUserInfo.
 */
package mediasession;

import android.media.session.MediaSessionManager;

public abstract class MediaSessionHelper {
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid,
            int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
