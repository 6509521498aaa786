/*
 * Holds one receipt: its status, payment mode, optional VAT, bill flag, comment, localized amount
 * and attachment.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Receipt (
    var status: ReceiptStatus,
    var mode: ReceiptMode,
    var vat: ReceiptVAT? = null,
    var billRequested: Boolean?,
    var comment: String?,
    var amount: LocalizedAmount,
    var attachment: Attachment?,
): Serializable
