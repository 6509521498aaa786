/*
 * Dispatches a click to one of seven PhotoPickerItem static handlers, passing the held item and
 * the clicked view. The handler is chosen by a kind code fixed in the constructor, so instances
 * built with different codes can serve different views.
 */
package app.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.items.PhotoPickerItem;

public final class PhotoPickerClickListener implements View.OnClickListener {
    public final int kind;
    public final PhotoPickerItem item;

    public PhotoPickerClickListener(PhotoPickerItem photoPickerItem, int i) {
        this.kind = i;
        this.item = photoPickerItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        PhotoPickerItem photoPickerItem = this.item;
        // Codes 2 to 5 map in order to the four note-photo handlers; codes outside 0 to 5, for
        // example 6 or -1, reach onAddPhotoClick.
        switch (i) {
            case 0:
                PhotoPickerItem.onPreviousButtonClick(photoPickerItem, view);
                break;
            case 1:
                PhotoPickerItem.onNextButtonClick(photoPickerItem, view);
                break;
            case 2:
                PhotoPickerItem.onNotePhoto1Click(photoPickerItem, view);
                break;
            case 3:
                PhotoPickerItem.onNotePhoto2Click(photoPickerItem, view);
                break;
            case 4:
                PhotoPickerItem.onNotePhoto3Click(photoPickerItem, view);
                break;
            case 5:
                PhotoPickerItem.onNotePhoto4Click(photoPickerItem, view);
                break;
            default:
                PhotoPickerItem.onAddPhotoClick(photoPickerItem, view);
                break;
        }
    }
}
