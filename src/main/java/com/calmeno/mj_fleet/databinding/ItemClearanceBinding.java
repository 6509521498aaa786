/*
 * View-binding for a clearance row. bind() looks up the title and validity texts and then the
 * comment and attachment icons under the root. It wraps all four with the root cast to
 * LinearLayout. All four views are required, and the first one missing aborts binding with a
 * NullPointerException naming its resource.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Row of one clearance: title, validity, and icons telling a comment or an attachment is present.
 */
public final class ItemClearanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconAttachment;

  @NonNull
  public final ImageView iconComment;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValidity;

  private ItemClearanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconAttachment,
      @NonNull ImageView iconComment, @NonNull TextView itemTitle, @NonNull TextView itemValidity) {
    this.rootView = rootView;
    this.iconAttachment = iconAttachment;
    this.iconComment = iconComment;
    this.itemTitle = itemTitle;
    this.itemValidity = itemValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClearanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_validity;
      TextView itemValidity = ViewBindings.findChildViewById(rootView, id);
      if (itemValidity == null) {
        break missingId;
      }

      // The icons are looked up after the texts, and a layout lacking either one throws here
      // rather than producing a binding with a null icon.
      id = R.id.icon_comment;
      ImageView iconComment = ViewBindings.findChildViewById(rootView, id);
      if (iconComment == null) {
        break missingId;
      }

      id = R.id.icon_attachment;
      ImageView iconAttachment = ViewBindings.findChildViewById(rootView, id);
      if (iconAttachment == null) {
        break missingId;
      }

      // The argument order follows the constructor (attachment, comment, title, validity), not the
      // lookup order. Swapping the two ImageViews would still compile but would wire the icons the
      // wrong way round.
      return new ItemClearanceBinding((LinearLayout) rootView, iconAttachment, iconComment, itemTitle, itemValidity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
