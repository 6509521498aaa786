/*
 * Connects five LiveData holders to the radio-player dialog views through a bitmask of dirty
 * flags. Each setter or value change sets one bit (artist 0x1, blurryCover 0x2, cover 0x4, icon
 * 0x8, title 0x10) and requests a rebind. executeBindings later takes and clears the mask under
 * the object lock, then writes only the affected values into the views. Bit 0x20 comes from
 * invalidateAll and makes every branch run, which is how the constructor forces a first full pass.
 * Every read and write of the mask happens inside synchronized(this) blocks.
 */
package com.calmeno.mj_fleet.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.mj_fleet.positif.R;

public class DialogRadioPlayerBindingImpl extends DialogRadioPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; sViewsWithIds gives views 6 to 12, which receive no bound values,
        // their slot in the bindings array so they are found by id, while slots 1 to 5 hold the
        // views that do receive values.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.controls_container, 7);
        sViewsWithIds.put(R.id.share_button, 8);
        sViewsWithIds.put(R.id.timer_button, 9);
        sViewsWithIds.put(R.id.volume_container, 10);
        sViewsWithIds.put(R.id.volume_slider, 11);
        sViewsWithIds.put(R.id.cast_button, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogRadioPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array: slot 0 for the root ConstraintLayout, 1 to 5 for
        // bound views, 6 to 12 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogRadioPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, one per LiveData holder, matching localFieldId
        // 0 to 4 in the setters and onFieldChange; the casts follow the parent's parameter order,
        // so for example bindings[5] becomes playButton and bindings[4] trackArtist.
        super(bindingComponent, root, 5
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.slider.Slider) bindings[11]
            );
        // Bound views have their tags reset to null once mapBindings has located them; the root
        // then receives its own tag from setRootTag.
        this.blurryCoverContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playButton.setTag(null);
        this.stationIcon.setTag(null);
        this.trackArtist.setTag(null);
        this.trackTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x20 so the first executeBindings writes all five views even if no setter is
        // ever called; unset holders then give null text, null drawables and image resource 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x20 alone satisfies every mask test in
                // executeBindings (0x21, 0x22, 0x24, 0x28, 0x30), so any other pending bits add
                // nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including the full-refresh bit 0x20, still waits for
            // executeBindings to clear it.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Maps numeric variable ids to setters: 1 artist, 3 blurryCover, 8 cover, 11 icon, 25 title;
     * any other id returns false and changes nothing. Because of erasure, the cast checks only
     * that the object is a MutableLiveData, not its element type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setArtist((MutableLiveData<String>) variable);
        }
        else if (3 == variableId) {
            setBlurryCover((MutableLiveData<Drawable>) variable);
        }
        else if (8 == variableId) {
            setCover((MutableLiveData<Drawable>) variable);
        }
        else if (11 == variableId) {
            setIcon((MutableLiveData<Integer>) variable);
        }
        else if (25 == variableId) {
            setTitle((MutableLiveData<String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The holder is registered under local field 0 before being stored, so later value changes
     * arrive in onFieldChange with id 0; null is accepted and makes the next pass write null text
     * to trackArtist.
     */
    @Override
    public void setArtist(@Nullable MutableLiveData<String> Artist) {
        updateLiveDataRegistration(0, Artist);
        this.mArtist = Artist;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setBlurryCover(@Nullable MutableLiveData<Drawable> BlurryCover) {
        updateLiveDataRegistration(1, BlurryCover);
        this.mBlurryCover = BlurryCover;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCover(@Nullable MutableLiveData<Drawable> Cover) {
        updateLiveDataRegistration(2, Cover);
        this.mCover = Cover;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Same sequence as setArtist with local field 3 and bit 0x8; with a null holder the next pass
     * calls setImageResource(0) on playButton.
     */
    @Override
    public void setIcon(@Nullable MutableLiveData<Integer> Icon) {
        updateLiveDataRegistration(3, Icon);
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable MutableLiveData<String> Title) {
        updateLiveDataRegistration(4, Title);
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot chosen in the setters (0 artist through 4 title); the result tells
     * whether a dirty bit was set, and ids outside 0 to 4 give false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeArtist((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeBlurryCover((MutableLiveData<Drawable>) object, fieldId);
            case 2 :
                return onChangeCover((MutableLiveData<Drawable>) object, fieldId);
            case 3 :
                return onChangeIcon((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArtist(MutableLiveData<String> Artist, int fieldId) {
        // Only fieldId 0 marks the artist bit; any other id sets nothing and reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurryCover(MutableLiveData<Drawable> BlurryCover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCover(MutableLiveData<Drawable> Cover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(MutableLiveData<Integer> Icon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(MutableLiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask under the lock before touching views, so a change arriving while
     * the views are being written sets a fresh bit that survives for the next pass instead of
     * being wiped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holders are copied into locals once; each value is fetched only when its own bit or 0x20
        // is set, and a null holder leaves the value null.
        androidx.lifecycle.MutableLiveData<String> artist = mArtist;
        androidx.lifecycle.MutableLiveData<Drawable> blurryCover = mBlurryCover;
        android.graphics.drawable.Drawable cover = null;
        java.lang.String artistGetValue = null;
        androidx.lifecycle.MutableLiveData<Drawable> cover1 = mCover;
        androidx.lifecycle.MutableLiveData<Integer> icon = mIcon;
        int iconSafeUnboxIconGetValue = 0;
        androidx.lifecycle.MutableLiveData<String> title = mTitle;
        java.lang.String titleGetValue = null;
        java.lang.Integer iconGetValue = null;
        android.graphics.drawable.Drawable blurryCoverGetValue = null;

        if ((dirtyFlags & 0x21L) != 0) {



                if (artist != null) {
                    // read artist.getValue()
                    artistGetValue = artist.getValue();
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {



                if (blurryCover != null) {
                    // read blurryCover.getValue()
                    blurryCoverGetValue = blurryCover.getValue();
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {



                if (cover1 != null) {
                    // read cover.getValue()
                    cover = cover1.getValue();
                }
        }
        // safeUnbox turns a null Integer into 0, so a null holder or a null value passes resource
        // id 0 to setImageResource instead of throwing on unboxing.
        if ((dirtyFlags & 0x28L) != 0) {



                if (icon != null) {
                    // read icon.getValue()
                    iconGetValue = icon.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(icon.getValue())
                iconSafeUnboxIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(iconGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {



                if (title != null) {
                    // read title.getValue()
                    titleGetValue = title.getValue();
                }
        }
        // Each view is written under the same mask as its read, so for example a title change
        // alone (0x10) passes only the 0x30 test and updates trackTitle only.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackArtist, artistGetValue);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.blurryCoverContainer, blurryCoverGetValue);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.playButton.setImageResource(iconSafeUnboxIconGetValue);
        }
        // The cover value goes to stationIcon; blurryCoverContainer takes blurryCover instead,
        // under 0x22.
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.stationIcon, cover);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackTitle, titleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): blurryCover
        flag 2 (0x4L): cover
        flag 3 (0x8L): icon
        flag 4 (0x10L): title
        flag 5 (0x20L): null
    flag mapping end*/
}
