/*
 * Turns a contact into display text by returning its formatted name.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Contact

internal object ContactFormatter: (Contact) -> CharSequence {

    override fun invoke(contact: Contact): CharSequence = contact.formattedName
}
