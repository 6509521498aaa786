/*
 * Key listener whose callback throws a NullPointerException on every call, so it never returns
 * true or false.
 */
package lifecycle;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyEventListener implements View.OnUnhandledKeyEventListener {
    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        throw null;
    }
}
