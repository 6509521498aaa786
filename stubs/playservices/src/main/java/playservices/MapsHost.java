/*
 * Stand-in for Google Play services' maps module, the program on a phone that draws Google maps and that
 * these machines lack. Robolectric installs it (src/test/resources/robolectric.properties) in place of the
 * library's loader of that module, zzca.zza, which asks Play services for the maps "creator". The maps
 * library's own code (MapsInitializer, SupportMapFragment, SupportStreetViewPanoramaFragment, GoogleMap, Marker,
 * CameraUpdateFactory, BitmapDescriptorFactory) then runs over the delegates below. It draws nothing: a map
 * keeps the markers, camera position, settings and listeners that the app gives it and hands them back, with
 * the Web Mercator projection of a map the size of the screen. A user's taps come through tapMarker and tapMap.
 */
package playservices;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.maps.internal.zzca", isInAndroidSdk = false)
public class MapsHost {
    /** The map handed to the app last. */
    private static MapDelegate last;

    /** The creator: camera updates, marker icons, and a map or street view for each fragment. */
    @Implementation
    public static zzf zza(Context context, MapsInitializer.Renderer renderer) {
        return proxy(zzf.class, (m, a) -> {
            Class<?> type = m.getReturnType();
            if (type == ICameraUpdateFactoryDelegate.class) return proxy(type, MapsHost::cameraUpdate);
            // A marker icon keeps what it was made from (a bitmap, a resource, a hue...).
            if (type == zzi.class) return proxy(type, (mm, aa) -> ObjectWrapper.wrap(aa.length == 0 ? "default" : aa[0]));
            if (type == IMapFragmentDelegate.class) return fragment(type, new MapDelegate(context), IGoogleMapDelegate.class);
            if (type == IStreetViewPanoramaFragmentDelegate.class) {
                return fragment(type, bean(new HashMap<>()), IStreetViewPanoramaDelegate.class);
            }
            return null;
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The newest map, the one of the screen on top. */
    public static MapDelegate lastMap() {
        return last;
    }

    /** A map or street-view fragment: a plain view, and the map handed to the app's callback once it asks. */
    private static Object fragment(Class<?> type, Answer content, Class<?> contentType) {
        Object delegate = proxy(contentType, content);
        return proxy(type, (m, a) -> {
            switch (m.getName()) {
                case "onCreateView":
                    return ObjectWrapper.wrap(new FrameLayout(((android.view.LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) a[0])).getContext()));
                case "getMapAsync":
                case "getStreetViewPanoramaAsync":
                    post(() -> call(a[0], "", delegate));
                    return null;
                default:
                    return null;
            }
        });
    }

    private static Object cameraUpdate(Method m, Object[] a) {
        UnaryOperator<CameraPosition> update;
        switch (m.getName()) {
            case "newLatLng":
                update = c -> new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing);
                break;
            case "newLatLngZoom":
                update = c -> new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing);
                break;
            default:
                throw new UnsupportedOperationException(m.getName());
        }
        return ObjectWrapper.wrap(update);
    }

    /** One map: its markers, camera, settings and the app's listeners. */
    public static class MapDelegate implements Answer {
        private final Context context;
        private final List<MarkerDelegate> markers = new ArrayList<>();
        private final Map<String, Object> listeners = new HashMap<>();
        private final Answer settings = bean(new HashMap<>());
        private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);

        MapDelegate(Context context) {
            this.context = context;
            last = this;
        }

        @Override
        public Object on(Method m, Object[] a) throws Throwable {
            switch (m.getName()) {
                case "addMarker":
                    MarkerDelegate marker = new MarkerDelegate(this, (MarkerOptions) a[0]);
                    markers.add(marker);
                    return marker;
                case "clear":
                    markers.clear();
                    return null;
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                    return move(a[0], null);
                case "animateCameraWithCallback":
                    return move(a[0], a[1]);
                case "animateCameraWithDurationAndCallback":
                    return move(a[0], a[2]);
                case "getProjection":
                    return proxy(IProjectionDelegate.class, this::project);
                case "getUiSettings":
                    return proxy(IUiSettingsDelegate.class, bean(new HashMap<>()));
                default:
                    if (!m.getName().startsWith("setOn")) return settings.on(m, a);
                    listeners.put(m.getName().substring(5), a[0]);
                    return null;
            }
        }

        void remove(MarkerDelegate marker) {
            markers.remove(marker);
        }

        /** The markers shown, as the app's own Marker objects see them. */
        public List<Marker> markers() {
            return markers.stream().filter(MarkerDelegate::zzG).map(Marker::new).collect(Collectors.toList());
        }

        public CameraPosition camera() {
            return camera;
        }

        /** A tap on the marker: the app's marker listener, else the map's own answer (info window, centring). */
        public void tapMarker(Marker marker) {
            MarkerDelegate delegate = markers.stream().filter(d -> new Marker(d).equals(marker)).findFirst().orElseThrow();
            Object listener = listeners.get("MarkerClickListener");
            if (listener == null || !(Boolean) call(listener, "", delegate)) {
                delegate.zzB();
                move(ObjectWrapper.wrap((UnaryOperator<CameraPosition>) c -> new CameraPosition(delegate.zzi(), c.zoom, c.tilt, c.bearing)), null);
            }
        }

        /** A tap on the map elsewhere than on a marker. */
        public void tapMap(LatLng position) {
            Object listener = listeners.get("MapClickListener");
            if (listener != null) call(listener, "", position);
        }

        @SuppressWarnings("unchecked")
        private Object move(Object update, Object callback) {
            camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) update)).apply(camera);
            post(() -> {
                // The animation ends at once: the callback's onFinish (zzc), then the camera is idle.
                if (callback != null) call(callback, "zzc");
                Object idle = listeners.get("CameraIdleListener");
                if (idle != null) call(idle, "");
            });
            return null;
        }

        /** Web Mercator: at zoom z the world is 256 * 2^z dp wide, centred on the camera's target. */
        private Object project(Method m, Object[] a) {
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            double world = 256 * Math.pow(2, camera.zoom) * screen.density;
            double[] centre = worldPoint(camera.target, world);
            double left = centre[0] - screen.widthPixels / 2.0, top = centre[1] - screen.heightPixels / 2.0;
            switch (m.getName()) {
                case "toScreenLocation":
                    double[] p = worldPoint((LatLng) a[0], world);
                    return ObjectWrapper.wrap(new Point((int) Math.round(p[0] - left), (int) Math.round(p[1] - top)));
                case "fromScreenLocation":
                    Point s = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return latLng(left + s.x, top + s.y, world);
                default: // getVisibleRegion
                    LatLng nearLeft = latLng(left, top + screen.heightPixels, world);
                    LatLng nearRight = latLng(left + screen.widthPixels, top + screen.heightPixels, world);
                    LatLng farLeft = latLng(left, top, world);
                    LatLng farRight = latLng(left + screen.widthPixels, top, world);
                    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
            }
        }

        private static double[] worldPoint(LatLng p, double world) {
            double sin = Math.sin(Math.toRadians(p.latitude));
            return new double[] {(p.longitude + 180) / 360 * world, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world};
        }

        private static LatLng latLng(double x, double y, double world) {
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
            return new LatLng(lat, x / world * 360 - 180);
        }
    }

    /** What a delegate does with each of its methods. */
    interface Answer {
        Object on(Method m, Object[] a) throws Throwable;
    }

    /** A delegate of the given interface; methods it leaves unanswered give 0, false or null. */
    static <T> T proxy(Class<T> type, Answer handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, m, a) -> {
            Object[] args = a == null ? new Object[0] : a;
            switch (m.getName()) {
                case "equals":
                    if (args.length == 1 && m.getParameterTypes()[0] == Object.class) return self == args[0];
                    break;
                case "hashCode":
                    return System.identityHashCode(self);
                case "toString":
                    return type.getSimpleName();
                case "asBinder":
                    return null;
            }
            Object result = handler.on(m, args);
            return result != null || !m.getReturnType().isPrimitive() || m.getReturnType() == void.class ? result : Array.get(Array.newInstance(m.getReturnType(), 1), 0);
        }));
    }

    /** Settings kept as set: setX stores, getX and isX read back. */
    static Answer bean(Map<String, Object> values) {
        return (m, a) -> {
            String name = m.getName();
            if (name.startsWith("set") && a.length == 1) {
                values.put(name.substring(3), a[0]);
                return null;
            }
            if (name.startsWith("is")) return values.get(name.substring(2));
            if (name.startsWith("get")) return values.get(name.substring(3));
            return null;
        };
    }

    /** Calls a listener the library wrapped for Play services: its one method, or the one named. */
    static Object call(Object listener, String name, Object... args) {
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> face : type.getInterfaces()) {
                for (Method m : face.getDeclaredMethods()) {
                    if (!m.getName().equals("asBinder") && (name.isEmpty() || m.getName().equals(name)) && m.getParameterCount() == args.length) {
                        try {
                            return m.invoke(listener, args);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException("No callback in " + listener);
    }
}
