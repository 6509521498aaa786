/*
 * Hosts a ViewPager2 of contact pages inside a list row. Each bind call gives the pager a new
 * ContactsAdapter, sets a page margin from 16.toPx() and links the dots indicator to the pager.
 * The adapter creates one ContactFragment per contact and passes its item and phone clicks,
 * together with the contact and page position, to the optional PagerListener.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemPagerBinding
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.ui.fragments.ContactFragment
import com.calmeno.mj_fleet.utils.toPx

class ContactsPagerItem(
    private val activity: AppCompatActivity,
    private var contacts: Contacts,
    val listener: PagerListener?
) : EditableItem<ItemPagerBinding>() {

  override fun initializeViewBinding(view: View): ItemPagerBinding {
    return ItemPagerBinding.bind(view)
  }

  override fun getLayout(): Int {
    return R.layout.item_pager
  }

  override fun bind(viewBinding: ItemPagerBinding, position: Int) {

    viewBinding.viewPager.adapter = ContactsAdapter(activity, contacts)
    viewBinding.viewPager.setPageTransformer(MarginPageTransformer(16.toPx()))
    viewBinding.dotsIndicator.setViewPager2(viewBinding.viewPager)

  }


  inner class ContactsAdapter(
      activity: FragmentActivity,
      private val contacts: Contacts
  ) : FragmentStateAdapter(activity) {


    override fun getItemCount() = contacts.size

    override fun createFragment(position: Int): Fragment {
      // An index past the end of contacts falls through to a bare ContactFragment() that has no
      // contact and no listener.
      return contacts.getOrNull(position).let {
        if (it != null) {
          ContactFragment.newInstance(it, object : ContactFragment.ContactFragmentListener {
            override fun onItemClick(contact: Contact?) {
              listener?.let { _ ->
                if (contact != null) {
                  // position is the page index captured when this fragment was created.
                  listener.onItemClick(contact, position)
                }
              }
            }

            override fun onPhoneClick(contact: Contact?) {
              listener?.let { _ ->
                if (contact != null) {
                  listener.onPhoneClick(contact, position)
                }
              }
            }
          })
        } else null
      } ?: run {
        ContactFragment()
      }
    }

    /**
     * Works with getItemId: a saved fragment is kept only while a contact with its id is still in
     * the list.
     */
    override fun containsItem(itemId: Long): Boolean {
      return contacts.find { it.id == itemId } != null
    }

    /**
     * Ids are contact ids, so a fragment is tied to the contact shown in it, not to its slot.
     */
    override fun getItemId(position: Int): Long {
      return contacts.getOrNull(position)?.id ?: position.toLong()
    }

  }

  /**
   * Clicks with a null contact are dropped before they reach these methods, so contact is always
   * non-null here.
   */
  interface PagerListener {
    fun onItemClick(contact: Contact, position: Int)

    fun onPhoneClick(contact: Contact, position: Int)
  }
}
