/*
 * Binds a message row holding two parallel groups of views, one named with contact and one with
 * my. Each group has a container, an audio block, an audio length text, a content text, a shaped
 * picture, a play button and a sender text. bind looks up all fourteen children under the
 * LinearLayout root in one nested chain, contact group first and my_message_container last. It
 * returns a binding only if every one of them exists, so the layout must declare both groups in
 * full.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.mj_fleet.positif.R;

/**
 * Contains all views of this layout, bound using view binding.
 */
public final class ItemMessageBinding implements ViewBinding {

  /**
   * The root LinearLayout; it is distinct from the two container fields, which are children found
   * by ID.
   */
  private final LinearLayout rootView;
  // #getRoot() view, which is the root layout defined in layout xml file.

  public final LinearLayout contactMessageContainer; // View with ID R.id.contact_message_container
  public final LinearLayout itemContactMessageAudio; // View with ID R.id.item_contact_message_audio
  public final TextView itemContactMessageAudioLength; // View with ID R.id.item_contact_message_audio_length
  public final TextView itemContactMessageContent; // View with ID R.id.item_contact_message_content
  /**
   * ShapeableImageView is a Material ImageView subtype, so these pictures accept ordinary
   * ImageView calls as well as shape settings.
   */
  public final ShapeableImageView itemContactMessagePicture; // View with ID R.id.item_contact_message_picture
  public final ImageView itemContactMessagePlayButton; // View with ID R.id.item_contact_message_play_button
  public final TextView itemContactMessageSender; // View with ID R.id.item_contact_message_sender
  /**
   * The my-side fields mirror the contact-side ones type for type, so code that fills one side can
   * fill the other with the same calls.
   */
  public final LinearLayout itemMyMessageAudio; // View with ID R.id.item_my_message_audio
  public final TextView itemMyMessageAudioLength; // View with ID R.id.item_my_message_audio_length
  public final TextView itemMyMessageContent; // View with ID R.id.item_my_message_content
  public final ShapeableImageView itemMyMessagePicture; // View with ID R.id.item_my_message_picture
  public final ImageView itemMyMessagePlayButton; // View with ID R.id.item_my_message_play_button
  public final TextView itemMyMessageSender; // View with ID R.id.item_my_message_sender
  public final LinearLayout myMessageContainer; // View with ID R.id.my_message_container


  /**
   * Parameter order matches field order, which is alphabetical by field name; swapping two
   * same-typed arguments, such as the two sender TextViews, would still compile but bind the wrong
   * views.
   */
  private ItemMessageBinding(LinearLayout rootView, LinearLayout contactMessageContainer,
      LinearLayout itemContactMessageAudio, TextView itemContactMessageAudioLength,
      TextView itemContactMessageContent, ShapeableImageView itemContactMessagePicture,
      ImageView itemContactMessagePlayButton, TextView itemContactMessageSender,
      LinearLayout itemMyMessageAudio, TextView itemMyMessageAudioLength,
      TextView itemMyMessageContent, ShapeableImageView itemMyMessagePicture,
      ImageView itemMyMessagePlayButton, TextView itemMyMessageSender,
      LinearLayout myMessageContainer) {
    this.rootView = rootView;
    this.contactMessageContainer = contactMessageContainer;
    this.itemContactMessageAudio = itemContactMessageAudio;
    this.itemContactMessageAudioLength = itemContactMessageAudioLength;
    this.itemContactMessageContent = itemContactMessageContent;
    this.itemContactMessagePicture = itemContactMessagePicture;
    this.itemContactMessagePlayButton = itemContactMessagePlayButton;
    this.itemContactMessageSender = itemContactMessageSender;
    this.itemMyMessageAudio = itemMyMessageAudio;
    this.itemMyMessageAudioLength = itemMyMessageAudioLength;
    this.itemMyMessageContent = itemMyMessageContent;
    this.itemMyMessagePicture = itemMyMessagePicture;
    this.itemMyMessagePlayButton = itemMyMessagePlayButton;
    this.itemMyMessageSender = itemMyMessageSender;
    this.myMessageContainer = myMessageContainer;
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View view) {
    // Each level assigns id before calling findChildViewById, so id always names the most recent
    // lookup; the first null stops the chain and the remaining lookups never run.
    int id = R.id.contact_message_container;
    LinearLayout contactMessageContainer = ViewBindings.findChildViewById(view, id);
    if (contactMessageContainer != null) {
      id = R.id.item_contact_message_audio;
      LinearLayout itemContactMessageAudio = ViewBindings.findChildViewById(view, id);
      if (itemContactMessageAudio != null) {
        id = R.id.item_contact_message_audio_length;
        TextView itemContactMessageAudioLength = ViewBindings.findChildViewById(view, id);
        if (itemContactMessageAudioLength != null) {
          id = R.id.item_contact_message_content;
          TextView itemContactMessageContent = ViewBindings.findChildViewById(view, id);
          if (itemContactMessageContent != null) {
            id = R.id.item_contact_message_picture;
            ShapeableImageView itemContactMessagePicture = ViewBindings.findChildViewById(view, id);
            if (itemContactMessagePicture != null) {
              id = R.id.item_contact_message_play_button;
              ImageView itemContactMessagePlayButton = ViewBindings.findChildViewById(view, id);
              if (itemContactMessagePlayButton != null) {
                id = R.id.item_contact_message_sender;
                TextView itemContactMessageSender = ViewBindings.findChildViewById(view, id);
                if (itemContactMessageSender != null) {
                  // The my-side lookups start only after all seven contact-side views were found,
                  // so a row missing views on both sides reports a contact ID.
                  id = R.id.item_my_message_audio;
                  LinearLayout itemMyMessageAudio = ViewBindings.findChildViewById(view, id);
                  if (itemMyMessageAudio != null) {
                    id = R.id.item_my_message_audio_length;
                    TextView itemMyMessageAudioLength = ViewBindings.findChildViewById(view, id);
                    if (itemMyMessageAudioLength != null) {
                      id = R.id.item_my_message_content;
                      TextView itemMyMessageContent = ViewBindings.findChildViewById(view, id);
                      if (itemMyMessageContent != null) {
                        id = R.id.item_my_message_picture;
                        ShapeableImageView itemMyMessagePicture = ViewBindings.findChildViewById(view, id);
                        if (itemMyMessagePicture != null) {
                          id = R.id.item_my_message_play_button;
                          ImageView itemMyMessagePlayButton = ViewBindings.findChildViewById(view, id);
                          if (itemMyMessagePlayButton != null) {
                            id = R.id.item_my_message_sender;
                            TextView itemMyMessageSender = ViewBindings.findChildViewById(view, id);
                            if (itemMyMessageSender != null) {
                              // my_message_container is checked last; a layout missing only this
                              // view runs all thirteen earlier lookups before failing.
                              id = R.id.my_message_container;
                              LinearLayout myMessageContainer = ViewBindings.findChildViewById(view, id);
                              if (myMessageContainer != null) {
                                // Construction and the LinearLayout cast of the root happen only
                                // after all fourteen checks pass, so a bad root type surfaces here
                                // as ClassCastException rather than as a missing-view error.
                                return new ItemMessageBinding((LinearLayout)view, contactMessageContainer,
                                    itemContactMessageAudio, itemContactMessageAudioLength,
                                    itemContactMessageContent, itemContactMessagePicture,
                                    itemContactMessagePlayButton, itemContactMessageSender,
                                    itemMyMessageAudio, itemMyMessageAudioLength, itemMyMessageContent,
                                    itemMyMessagePicture, itemMyMessagePlayButton, itemMyMessageSender,
                                    myMessageContainer);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if item_contact_message_picture is absent, the chain stops at the fifth check with
    // id set to R.id.item_contact_message_picture, and that resource's name is appended to the
    // message.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name)); 
  }

  /**
   * Returns the object given to bind, typed as LinearLayout.
   */
  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }


}
