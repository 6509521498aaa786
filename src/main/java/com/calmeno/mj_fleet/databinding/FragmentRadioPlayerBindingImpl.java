/*
 * Keeps the radio player's views in step with five LiveData holders. Each setter registers its
 * holder in a local-field slot from 0 to 4, sets the matching dirty bit and requests a rebind.
 * When a registered holder emits, onFieldChange routes the slot to an onChange method that sets
 * the same bit. executeBindings then takes and clears the flags under the lock and rewrites only
 * the views whose own bit, or the invalidate-all bit 0x20, is set.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentRadioPlayerBindingImpl extends FragmentRadioPlayerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because each mapped view is found by its binding tag rather than by id.
        sViewsWithIds = null;
    }

    public FragmentRadioPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the FrameLayout root at 0 and the five child views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRadioPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields reserves one observation slot per LiveData, matching the slots passed to
        // updateLiveDataRegistration in the setters.
        super(bindingComponent, root, 5
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The binding tags are cleared once the views are mapped, leaving each view's tag free.
        this.blurryCoverContainer.setTag(null);
        this.muteButton.setTag(null);
        this.playerLayout.setTag(null);
        this.stationIcon.setTag(null);
        this.trackArtist.setTag(null);
        this.trackTitle.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit, so the first executeBindings writes all five views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any per-field bits, but since every mask in executeBindings includes
                // 0x20, this bit alone refreshes every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids map to setters: 11 icon, 25 title, 1 artist, 3 blurred cover, 8 cover; the
        // same ids are later passed to notifyPropertyChanged. Unknown ids return false. A value
        // that is not a MutableLiveData throws ClassCastException, while the element type is
        // unchecked until the value is read.
        if (11 == variableId) {
            setIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable);
        }
        else if (25 == variableId) {
            setTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else if (1 == variableId) {
            setArtist((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else if (3 == variableId) {
            setBlurryCover((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) variable);
        }
        else if (8 == variableId) {
            setCover((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable androidx.lifecycle.MutableLiveData<java.lang.Integer> Icon) {
        // This replaces whatever holder slot 0 observed before, so the old holder's changes no
        // longer reach this binding.
        updateLiveDataRegistration(0, (androidx.lifecycle.MutableLiveData<?>) Icon);
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x1 marks the icon. It is ORed in so that bits set by other setters survive
            // until the next execute.
            mDirtyFlags |= 0x1L;
        }
        // 11 is the same id that setVariable accepts for the icon.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> Title) {
        // Same sequence as setIcon, with slot 1, bit 0x2 and id 25.
        updateLiveDataRegistration(1, (androidx.lifecycle.MutableLiveData<?>) Title);
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setArtist(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> Artist) {
        // Same sequence, with slot 2, bit 0x4 and id 1.
        updateLiveDataRegistration(2, (androidx.lifecycle.MutableLiveData<?>) Artist);
        this.mArtist = Artist;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setBlurryCover(@Nullable androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> BlurryCover) {
        // Same sequence, with slot 3, bit 0x8 and id 3.
        updateLiveDataRegistration(3, (androidx.lifecycle.MutableLiveData<?>) BlurryCover);
        this.mBlurryCover = BlurryCover;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCover(@Nullable androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> Cover) {
        // Same sequence, with slot 4, bit 0x10 and id 8.
        updateLiveDataRegistration(4, (androidx.lifecycle.MutableLiveData<?>) Cover);
        this.mCover = Cover;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 icon, 1 title, 2 artist,
        // 3 blurred cover, 4 cover. Returning true tells the base class that a rebind is needed;
        // an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeArtist((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBlurryCover((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeCover((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> Icon, int fieldId) {
        // Only fieldId 0 marks the icon dirty and returns true; any other id leaves the flags
        // untouched and returns false. The other four handlers follow the same rule with their own
        // bits.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArtist(androidx.lifecycle.MutableLiveData<java.lang.String> Artist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurryCover(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> BlurryCover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCover(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> Cover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once, so every check in this pass uses the same holders
        // even if a setter runs meanwhile.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> icon = mIcon;
        androidx.lifecycle.MutableLiveData<java.lang.String> title = mTitle;
        androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> blurryCover = mBlurryCover;
        androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> cover = mCover;
        androidx.lifecycle.MutableLiveData<java.lang.String> artist = mArtist;
        // Defaults used when a holder or its value is null: 0 for the icon, and null for the texts
        // and drawables.
        int iconValue = 0;
        java.lang.String titleValue = null;
        android.graphics.drawable.Drawable blurryCoverValue = null;
        android.graphics.drawable.Drawable coverValue = null;
        java.lang.String artistValue = null;

        // Each mask pairs one field bit with the invalidate-all bit 0x20. For example, flags 0x02
        // match 0x22 but not 0x21, so only the title is read, while flags 0x20 match every mask.
        if ((dirtyFlags & 0x21L) != 0) {

                // safeUnbox turns a null Integer into 0, so a missing holder or an unset value
                // both yield 0.
                iconValue = safeUnbox(icon != null ? icon.getValue() : null);
        }
        if ((dirtyFlags & 0x22L) != 0) {

                if (title != null) {
                    titleValue = title.getValue();
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {

                if (blurryCover != null) {
                    blurryCoverValue = blurryCover.getValue();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

                if (cover != null) {
                    coverValue = cover.getValue();
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {

                if (artist != null) {
                    artistValue = artist.getValue();
                }
        }
            // Views are written in a second pass with the same masks, so a view changes only when
            // its value was read above.
            if ((dirtyFlags & 0x28L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.blurryCoverContainer, blurryCoverValue);
            }
            if ((dirtyFlags & 0x21L) != 0) {
                this.muteButton.setImageResource(iconValue);
            }
            if ((dirtyFlags & 0x30L) != 0) {
                // The cover drawable goes to the stationIcon view, while the blurred cover fills
                // blurryCoverContainer.
                ImageViewBindingAdapter.setImageDrawable(this.stationIcon, coverValue);
            }
            if ((dirtyFlags & 0x24L) != 0) {
                TextViewBindingAdapter.setText(this.trackArtist, artistValue);
            }
            if ((dirtyFlags & 0x22L) != 0) {
                TextViewBindingAdapter.setText(this.trackTitle, titleValue);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): title
        flag 2 (0x4L): artist
        flag 3 (0x8L): blurryCover
        flag 4 (0x10L): cover
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
