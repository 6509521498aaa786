/*
 * Forwards a click to a MessageItem attachment handler together with a string and an item view
 * binding, both captured at construction; the kind code picks forwardMyOpenAttachment or
 * forwardContactOpenAttachment.
 */
package app.listeners;

import android.view.View;

import com.calmeno.mj_fleet.databinding.ItemMessageBinding;
import com.calmeno.mj_fleet.ui.items.MessageItem;

public final class MessageBindingClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemMessageBinding binding;
    public final String text;

    /**
     * Arguments arrive as string, binding, kind; a null string or binding is stored as is and
     * passed on without a check.
     */
    public MessageBindingClickListener(String str, ItemMessageBinding itemMessageBinding, int i) {
        this.kind = i;
        this.text = str;
        this.binding = itemMessageBinding;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ItemMessageBinding itemMessageBinding = this.binding;
        String str = this.text;
        switch (i) {
            case 0:
                MessageItem.forwardMyOpenAttachment(str, itemMessageBinding, view);
                break;
            default:
                MessageItem.forwardContactOpenAttachment(str, itemMessageBinding, view);
                break;
        }
    }
}
