/*
 * Forwards a click to one of four MessageItem static handlers, passing the held item, a captured
 * string and the clicked view, with the handler selected by a kind code fixed at construction.
 */
package app.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.items.MessageItem;

public final class MessageItemClickListener implements View.OnClickListener {
    public final int kind;
    public final String text;
    public final MessageItem item;

    public MessageItemClickListener(MessageItem messageItem, String str, int i) {
        this.kind = i;
        this.item = messageItem;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        String str = this.text;
        MessageItem messageItem = this.item;
        // Kinds 0 to 2 are matched exactly; any other value, such as 3 or -1, goes to
        // forwardContactPlayToggle.
        switch (i) {
            case 0:
                MessageItem.forwardMyPictureClick(messageItem, str, view);
                break;
            case 1:
                MessageItem.forwardMyPlayToggle(messageItem, str, view);
                break;
            case 2:
                MessageItem.forwardContactPictureClick(messageItem, str, view);
                break;
            default:
                MessageItem.forwardContactPlayToggle(messageItem, str, view);
                break;
        }
    }
}
