/*
 * Text view that mirrors the sync state held by SyncService: its background, visibility, text and
 * icon each follow one observable, and a tap opens the error reports. setupObservers attaches the
 * four observers to a lifecycle owner, and removeObservers detaches everything that owner
 * registered on them.
 */
package com.calmeno.mj_fleet.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.services.SyncService
import com.calmeno.mj_fleet.utils.warn
import kotlin.jvm.JvmOverloads

class StatusWarningView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)  {

    companion object {
        val TAG by lazy { "StatusWarningView" }
    }

    fun removeObservers(owner: LifecycleOwner, syncService: SyncService) {
        "removeObservers".warn(TAG)
        syncService.messageBackgroundColorRes.removeObservers(owner)
        syncService.messageVisibility.removeObservers(owner)
        syncService.statusContent.removeObservers(owner)
        syncService.messageIconRes.removeObservers(owner)
    }

    fun setupObservers(context: Context, owner: LifecycleOwner, syncService: SyncService, appNavigator: AppNavigator) {
        "setupOberservers".warn(TAG)
        // Setting the listener replaces any earlier one, so repeated setup leaves a single click
        // listener.
        setOnClickListener { appNavigator.goToErrorReports(context) }
        // Each value is forced non-null with !!, so a null emission throws here and in the
        // visibility and icon observers.
        syncService.messageBackgroundColorRes.observe(owner) { stringId: Int? -> setBackgroundResource(stringId!!) }
        syncService.messageVisibility.observe(owner) { visibility: Int? -> setVisibility(visibility!!) }
        syncService.statusContent.observe(owner) { text: String? -> setText(text) }
        // The icon goes on the left, and 0 leaves the other three sides without a drawable.
        syncService.messageIconRes.observe(owner) { iconResId: Int? -> setCompoundDrawablesWithIntrinsicBounds(iconResId!!, 0, 0, 0) }
    }
}
