/*
 * Runnable that applies a boolean to one of three targets, an audio event dispatcher, a View or a
 * LoginActivity, chosen by kind, so the update can be posted and run later.
 */
package app.media;

import android.view.View;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.material.internal.ViewUtils;
import com.calmeno.mj_fleet.ui.LoginActivity;

public final class ViewActionTask implements Runnable {
  public final int kind;
  public final Object target;
  /**
   * Passed through unchanged. For kind 2 it is the first argument to showOrHideLoader.
   */
  public final boolean flag;

  public ViewActionTask(final int kind, final Object target, final boolean flag) {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public void run() {
    // Kinds 0 and 1 pass target first and then flag. Kind 2 and any other code reverse that order
    // for showOrHideLoader.
    switch (kind) {
      case 0:
        AudioRendererEventListener.EventDispatcher.a(
            (AudioRendererEventListener.EventDispatcher) target,
            flag
        );
        break;

      case 1:
        ViewUtils.a((View) target, flag);
        break;

      case 2:
      default:
        LoginActivity.showOrHideLoader(flag, (LoginActivity) target);
        break;
    }
  }

  /**
   * Shortcut for the login case: it fixes kind at 2, so run always calls showOrHideLoader.
   */
  public ViewActionTask(final boolean flag, final LoginActivity target) {
    this.kind = 2;
    this.flag = flag;
    this.target = target;
  }
}
