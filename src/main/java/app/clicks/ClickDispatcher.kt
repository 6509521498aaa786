/*
 * Routes a view click to one of several static handlers through a single OnClickListener, so
 * adapters, fragments, dialogs and list items can share one listener class. The kind value is
 * fixed at construction and picks the branch. Target and argument are cast to the types that
 * branch expects and passed on with the clicked view. Nothing is stored beyond the three
 * constructor values, and each click runs exactly one handler.
 */
package app.clicks

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.calmeno.mj_fleet.databinding.ItemAudioRecordBinding
import com.calmeno.mj_fleet.databinding.ItemMapBinding
import com.calmeno.mj_fleet.databinding.ItemStateSwitchBinding
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Authorization
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.adapters.CustomerAdapter
import com.calmeno.mj_fleet.ui.adapters.PlaceAdapter
import com.calmeno.mj_fleet.ui.adapters.PlaceWithDistance
import com.calmeno.mj_fleet.ui.fragments.AccountFragment
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.items.AudioRecordItem
import com.calmeno.mj_fleet.ui.items.FileItem
import com.calmeno.mj_fleet.ui.items.MapItem
import com.calmeno.mj_fleet.ui.items.MyMaterialSwitch
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.StateSwitchItem
import com.calmeno.mj_fleet.ui.items.WorksPagerItem
import com.calmeno.mj_fleet.ui.views.StatusWarningView
import kotlin.jvm.internal.Ref

// Shared click listener; kind selects the handler, target and argument are passed to it.
class ClickDispatcher(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Codes 0 through 13 each have their own branch; any other value, negatives included, goes
        // to the status-warning handler. The casts are not checked until a click, so a dispatcher
        // built with the wrong target or argument types throws ClassCastException only when
        // tapped.
        when (kind) {
            // Target must be a Snackbar and argument a click listener; both go to Snackbar.a
            // together with the view.
            0 -> Snackbar.a(target as Snackbar, argument as View.OnClickListener, view)
            1 -> CustomerAdapter.CustomerViewHolder.onCustomerClicked(
                target as CustomerAdapter,
                argument as CustomerAdapter.CustomerData,
                view
            )
            2 -> PlaceAdapter.PlaceViewHolder.onPlaceClicked(target as PlaceAdapter, argument as PlaceWithDistance, view)
            // Target and argument roles are not uniform across kinds: here target is a Ref.LongRef
            // and argument the fragment, the reverse of kind 4.
            3 -> AccountFragment.onLongRefClick(target as Ref.LongRef, argument as AccountFragment, view)
            4 -> AccountFragment.onAuthorizationClicked(target as AccountFragment, argument as Authorization, view)
            5 -> MarkersListFragment.WorkViewHolder.onMarkerClicked(target as MarkersListFragment, argument as Marker, view)
            6 -> SingleChoiceListDialogFragment.onItemClicked(
                target as SingleChoiceListDialogFragment,
                argument as SingleChoiceListDialogFragment.SingleChoiceItem,
                view
            )
            7 -> AudioRecordItem.onRecordClicked(target as AudioRecordItem, argument as ItemAudioRecordBinding, view)
            // Kind 8 takes a String as target. Kind 12 takes the binding as target and the item as
            // argument.
            8 -> FileItem.onFileClicked(target as String, argument as FileItem, view)
            9 -> MapItem.onMapClicked(target as MapItem, argument as ItemMapBinding, view)
            10 -> MyMaterialSwitch.onSwitchClicked(target as MyMaterialSwitch, argument as View.OnClickListener, view)
            11 -> PhotoPickerItem2.onAttachmentClicked(target as PhotoPickerItem2, argument as Attachment, view)
            12 -> StateSwitchItem.onStateSwitchClicked(target as ItemStateSwitchBinding, argument as StateSwitchItem, view)
            13 -> WorksPagerItem.MarkersAdapter.onMarkerClicked(target as WorksPagerItem, argument as Marker, view)
            else -> StatusWarningView.onWarningClicked(target as AppNavigator, argument as Context, view)
        }
    }
}
