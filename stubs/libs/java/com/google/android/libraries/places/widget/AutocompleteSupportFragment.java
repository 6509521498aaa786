// Stand-in for the classic Places SDK's autocomplete widget. Google's place search can't be reached here, so the
// typed address is looked up with the platform's Geocoder; the first match is the selected place, none is an
// error. The views carry the widget's ids (places_autocomplete_search_input / _search_button), which the app's
// resources declare as the library's would be merged into them.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private final List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;
    private EditText input;

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        placeFields.clear();
        placeFields.addAll(fields);
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        AppCompatImageButton button = new AppCompatImageButton(inflater.getContext());
        button.setId(idNamed("places_autocomplete_search_button"));
        button.setImageResource(android.R.drawable.ic_menu_search);
        input = new EditText(inflater.getContext());
        input.setId(idNamed("places_autocomplete_search_input"));
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((view, actionId, event) -> {
            search();
            return true;
        });
        button.setOnClickListener(view -> search());
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return root;
    }

    private int idNamed(String name) {
        return getResources().getIdentifier(name, "id", requireContext().getPackageName());
    }

    /** Looks up what was typed and reports the first address found, with the fields asked for but no place id. */
    private void search() {
        String query = input.getText().toString().trim();
        if (listener == null || query.isEmpty()) {
            return;
        }
        List<Address> found;
        try {
            found = new Geocoder(requireContext()).getFromLocationName(query, 1);
        } catch (Exception e) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
            return;
        }
        if (found == null || found.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place matches " + query));
            return;
        }
        Address address = found.get(0);
        String name = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : query;
        listener.onPlaceSelected(new Place(
                null,
                placeFields.contains(Place.Field.NAME) ? name : null,
                placeFields.contains(Place.Field.LAT_LNG) && address.hasLatitude() && address.hasLongitude()
                        ? new LatLng(address.getLatitude(), address.getLongitude()) : null));
    }
}
