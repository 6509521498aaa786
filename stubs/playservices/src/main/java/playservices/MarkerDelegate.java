/*
 * Part of the Play services maps stand-in (see MapsHost): one marker of a map, as the maps library's Marker
 * reads and writes it through its delegate interface (the library names its methods zzd...zzG; each is
 * annotated with the Marker method that calls it). It keeps what it is given.
 */
package playservices;

import android.os.IBinder;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MarkerDelegate implements zzx {
    private static int count;
    private final MapsHost.MapDelegate map;
    private final String id = "m" + count++;
    private LatLng position;
    private String title;
    private String snippet;
    private IObjectWrapper icon;
    private IObjectWrapper tag = ObjectWrapper.wrap(null);
    private boolean visible;
    private boolean draggable;
    private boolean flat;
    private boolean infoWindowShown;
    private float alpha;
    private float rotation;
    private float zIndex;

    MarkerDelegate(MapsHost.MapDelegate map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon() == null ? null : options.getIcon().zza();
        visible = options.isVisible();
        draggable = options.isDraggable();
        flat = options.isFlat();
        alpha = options.getAlpha();
        rotation = options.getRotation();
        zIndex = options.getZIndex();
    }

    @Override public IBinder asBinder() { return null; }
    @Override public float zzd() { return alpha; } // getAlpha
    @Override public float zze() { return rotation; } // getRotation
    @Override public float zzf() { return zIndex; } // getZIndex
    @Override public int zzg() { return System.identityHashCode(this); } // hashCode
    @Override public IObjectWrapper zzh() { return tag; } // getTag
    @Override public LatLng zzi() { return position; } // getPosition
    @Override public String zzj() { return id; } // getId
    @Override public String zzk() { return snippet; } // getSnippet
    @Override public String zzl() { return title; } // getTitle
    @Override public void zzm() { infoWindowShown = false; } // hideInfoWindow
    @Override public void zzn() { map.remove(this); } // remove
    @Override public void zzo(float alpha) { this.alpha = alpha; } // setAlpha
    @Override public void zzp(float u, float v) { } // setAnchor
    @Override public void zzq(boolean draggable) { this.draggable = draggable; } // setDraggable
    @Override public void zzr(boolean flat) { this.flat = flat; } // setFlat
    @Override public void zzs(IObjectWrapper icon) { this.icon = icon; } // setIcon
    @Override public void zzt(float u, float v) { } // setInfoWindowAnchor
    @Override public void zzu(LatLng position) { this.position = position; } // setPosition
    @Override public void zzv(float rotation) { this.rotation = rotation; } // setRotation
    @Override public void zzw(String snippet) { this.snippet = snippet; } // setSnippet
    @Override public void zzx(IObjectWrapper tag) { this.tag = tag; } // setTag
    @Override public void zzy(String title) { this.title = title; } // setTitle
    @Override public void zzz(boolean visible) { this.visible = visible; } // setVisible
    @Override public void zzA(float zIndex) { this.zIndex = zIndex; } // setZIndex
    @Override public void zzB() { infoWindowShown = true; } // showInfoWindow
    @Override public boolean zzC(zzx other) { return this == other; } // equals
    @Override public boolean zzD() { return draggable; } // isDraggable
    @Override public boolean zzE() { return flat; } // isFlat
    @Override public boolean zzF() { return infoWindowShown; } // isInfoWindowShown
    @Override public boolean zzG() { return visible; } // isVisible
}
