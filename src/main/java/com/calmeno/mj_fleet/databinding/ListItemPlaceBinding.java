/*
 * Declares the binding for the list_item_place layout. It holds the row's views as final fields
 * plus two bindable inputs, a Place and a LiveData<Float> distance. The setters are abstract, so a
 * subclass decides how storing an input schedules rebinding. The static bind methods attach a
 * binding to a view already inflated from that layout.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Place;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemPlaceBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;
    @NonNull
    public final LinearLayout addressContainer;
    @NonNull
    public final TextView assignmentTitle;
    @NonNull
    public final CardView itemContainer;
    @NonNull
    public final CircleImageView itemPicture;
    @NonNull
    public final TextView labelInterventionTime;
    @NonNull
    public final LinearLayout stateContainer;
    @NonNull
    public final LinearLayout topRow;
    /**
     * mPlace and mDistance are written only by the subclass setters, and the getters return
     * whatever was last set, or null before any set.
     */
    @Bindable
    protected Place mPlace;
    @Bindable
    protected LiveData<Float> mDistance;

    /**
     * _localFieldCount is how many observable inputs the subclass tracks; the place implementation
     * passes 1, for the distance LiveData.
     */
    public ListItemPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView address, LinearLayout addressContainer, TextView assignmentTitle,
                                   CardView itemContainer, CircleImageView itemPicture, TextView labelInterventionTime,
                                   LinearLayout stateContainer, LinearLayout topRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.addressContainer = addressContainer;
        this.assignmentTitle = assignmentTitle;
        this.itemContainer = itemContainer;
        this.itemPicture = itemPicture;
        this.labelInterventionTime = labelInterventionTime;
        this.stateContainer = stateContainer;
        this.topRow = topRow;
    }

    public abstract void setPlace(@Nullable Place place);

    @Nullable
    public Place getPlace() {
        return mPlace;
    }

    public abstract void setDistance(@Nullable LiveData<Float> distance);

    @Nullable
    public LiveData<Float> getDistance() {
        return mDistance;
    }

    public static ListItemPlaceBinding bind(@NonNull View view) {
        // The returned default component is discarded, and bind(view, null) then passes a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ListItemPlaceBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the view, and the cast relies
        // on it producing a ListItemPlaceBinding.
        return (ListItemPlaceBinding)bind(component, view, R.layout.list_item_place);
    }
}
