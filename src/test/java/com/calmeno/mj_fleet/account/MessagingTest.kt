package com.calmeno.mj_fleet.account

import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.databinding.ItemMessageBinding
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Message
import com.calmeno.mj_fleet.model.entities.Messages
import com.calmeno.mj_fleet.ui.fragments.MessengerFragment
import com.calmeno.mj_fleet.ui.items.MessageItem
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The messages tab: the thread of Paul's agency from the server, and a message sent into it. */
class MessagingTest : AppTest() {
    @Test
    fun showsTheAgencyThreadAndSendsAMessage() {
        val main = driver.logInToMain()
        // The tab lists the thread of the selected agency, known once the main screen has loaded them.
        driver.waitUntil("the agencies") { main.mViewModel.agencies.isNotEmpty() }
        driver.tap(main, main.getString(R.string.tab_messenger))

        driver.waitUntil("the agency's thread", seen = { driver.texts(main) }) {
            driver.texts(main).containsAll(listOf("Agence Lyon", "Bonjour Paul, l'intervention INT-2 est urgente.", "Merci !"))
        }
        val messenger = main.supportFragmentManager.findFragmentById(R.id.content) as MessengerFragment
        messenger.binding.messageBox.setText("Sur place à 10h.")
        messenger.binding.messageBox.onEditorAction(EditorInfo.IME_ACTION_SEND)

        driver.waitUntil("the sent message", seen = { driver.texts(main) }) {
            "Sur place à 10h." in driver.texts(main) && messenger.binding.messageBox.text.isNullOrEmpty()
        }
        var onServer: Messages? = null
        main.mViewModel.fetchMessages(1, { _, messages -> onServer = messages }, null)
        driver.waitUntil("the thread from the server") { onServer != null }
        assertEquals("Sur place à 10h.", onServer!!.messages.last().content)

        // A row that showed a file message, reused for a text one, no longer opens that file.
        val row = ItemMessageBinding.bind(LayoutInflater.from(main).inflate(R.layout.item_message, null))
        val file = Message(9, 1, "Paul", true, attachments = Attachments().apply { add(Attachment(1, fileUrl = "${driver.uri}/files/cr.pdf")) })
        MessageItem(file, false, null).bind(row, 0)
        MessageItem(Message(10, 1, "Paul", true, content = "Bonjour"), false, null).bind(row, 0)
        assertFalse(row.root.hasOnClickListeners())
    }
}
