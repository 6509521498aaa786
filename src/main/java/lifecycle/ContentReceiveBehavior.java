/*
 * Content-receive behavior that holds no state and returns whatever ViewCompat's static helper
 * produces for the offered content.
 */
package lifecycle;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat content) {
        return ViewCompat.a(content);
    }
}
