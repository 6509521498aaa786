/*
 * Declares the binding holder for the radio player layout: six typed views and five LiveData
 * holders for artist, title, cover, blurred cover and icon. The setters are abstract so the
 * concrete subclass can register each LiveData for observation and schedule a rebind. The getters
 * here just return the stored holder, which is null until its setter runs.
 */
package com.calmeno.mj_fleet.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class FragmentRadioPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView blurryCoverContainer;

  @NonNull
  public final ImageButton muteButton;

  @NonNull
  public final FrameLayout playerLayout;

  @NonNull
  public final ShapeableImageView stationIcon;

  @NonNull
  public final TextView trackArtist;

  @NonNull
  public final TextView trackTitle;

  /**
   * The subclass observes each holder, so a new value posted to it reaches the views on the next
   * rebind.
   */
  @Bindable
  protected MutableLiveData<String> mArtist;

  @Bindable
  protected MutableLiveData<Drawable> mBlurryCover;

  @Bindable
  protected MutableLiveData<Drawable> mCover;

  /**
   * The subclass passes this integer value to setImageResource on the mute button.
   */
  @Bindable
  protected MutableLiveData<Integer> mIcon;

  @Bindable
  protected MutableLiveData<String> mTitle;

  /**
   * _localFieldCount is the number of observed fields; the player subclass passes 5, one per
   * LiveData.
   */
  public FragmentRadioPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView blurryCoverContainer, ImageButton muteButton, FrameLayout playerLayout,
      ShapeableImageView stationIcon, TextView trackArtist, TextView trackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurryCoverContainer = blurryCoverContainer;
    this.muteButton = muteButton;
    this.playerLayout = playerLayout;
    this.stationIcon = stationIcon;
    this.trackArtist = trackArtist;
    this.trackTitle = trackTitle;
  }

  /**
   * Implementations register the holder and mark it dirty; assigning the field alone would leave
   * the views unchanged.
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
