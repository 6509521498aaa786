/*
 * Declares the view references and observable value slots for a radio-player dialog layout. It
 * holds twelve views that are handed in once at construction, and five LiveData holders for
 * artist, blurry cover, cover, icon and title. The setters are abstract, so a subclass decides how
 * assigning a holder registers observers and schedules a rebind. The getters only return whatever
 * holder was last stored in the protected fields. The views are final and never change, while each
 * holder field stays null until its setter runs.
 */
package com.calmeno.mj_fleet.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;

public abstract class DialogRadioPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView blurryCoverContainer;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ShapeableImageView stationIcon;

  @NonNull
  public final ImageButton timerButton;

  @NonNull
  public final TextView trackArtist;

  @NonNull
  public final TextView trackTitle;

  @NonNull
  public final LinearLayout volumeContainer;

  @NonNull
  public final Slider volumeSlider;

  /**
   * Protected so subclass setters can store the holder here; getArtist returns this field as is,
   * so it is null until setArtist has been called.
   */
  protected MutableLiveData<String> mArtist;

  protected MutableLiveData<Drawable> mBlurryCover;

  protected MutableLiveData<Drawable> mCover;

  protected MutableLiveData<Integer> mIcon;

  protected MutableLiveData<String> mTitle;

  /**
   * _localFieldCount goes straight to the base class along with the binding component and root;
   * the twelve views must arrive already resolved, in exactly this parameter order, because the
   * subclass passes them by position.
   */
  public DialogRadioPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView blurryCoverContainer, MediaRouteButton castButton, ImageView closeButton,
      LinearLayout controlsContainer, ImageButton playButton, ImageButton shareButton,
      ShapeableImageView stationIcon, ImageButton timerButton, TextView trackArtist,
      TextView trackTitle, LinearLayout volumeContainer, Slider volumeSlider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurryCoverContainer = blurryCoverContainer;
    this.castButton = castButton;
    this.closeButton = closeButton;
    this.controlsContainer = controlsContainer;
    this.playButton = playButton;
    this.shareButton = shareButton;
    this.stationIcon = stationIcon;
    this.timerButton = timerButton;
    this.trackArtist = trackArtist;
    this.trackTitle = trackTitle;
    this.volumeContainer = volumeContainer;
    this.volumeSlider = volumeSlider;
  }

  /**
   * getArtist reads mArtist directly, so an implementation has to store the new holder there as
   * well as observing it, or the getter keeps returning the previous one.
   */
  public abstract void setArtist(@Nullable MutableLiveData<String> artist);

  @Nullable
  public MutableLiveData<String> getArtist() {
    return mArtist;
  }

  public abstract void setBlurryCover(@Nullable MutableLiveData<Drawable> blurryCover);

  @Nullable
  public MutableLiveData<Drawable> getBlurryCover() {
    return mBlurryCover;
  }

  public abstract void setCover(@Nullable MutableLiveData<Drawable> cover);

  @Nullable
  public MutableLiveData<Drawable> getCover() {
    return mCover;
  }

  public abstract void setIcon(@Nullable MutableLiveData<Integer> icon);

  @Nullable
  public MutableLiveData<Integer> getIcon() {
    return mIcon;
  }

  public abstract void setTitle(@Nullable MutableLiveData<String> title);

  @Nullable
  public MutableLiveData<String> getTitle() {
    return mTitle;
  }
}
