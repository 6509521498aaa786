/*
 * Reads typed extras out of an Intent by fixed key, one static method per key. Every method
 * returns the value as Serializable, so callers cast it back themselves. Each read uses the
 * class-checked getSerializableExtra overload, which yields null when the key is missing or holds
 * a value of another class, so every caller must handle null. The keys here must match the ones
 * used when the Intent was filled, or the read returns null without any error.
 */
package app.ui.listeners;

import android.content.Intent;

import com.calmeno.mj_fleet.model.Values;
import com.calmeno.mj_fleet.model.entities.AssignmentNotificationContent;
import com.calmeno.mj_fleet.model.entities.Checkpoint;
import com.calmeno.mj_fleet.model.entities.CustomerType;
import com.calmeno.mj_fleet.model.entities.Inspection;
import com.calmeno.mj_fleet.model.entities.MarkerFilter;
import com.calmeno.mj_fleet.model.entities.MarkerLog;
import com.calmeno.mj_fleet.model.entities.MarkerLogs;
import com.calmeno.mj_fleet.model.entities.MessageNotification;
import com.calmeno.mj_fleet.model.entities.Plant;
import com.calmeno.mj_fleet.model.entities.Product;
import com.calmeno.mj_fleet.model.entities.ReportProduct;
import com.calmeno.mj_fleet.model.entities.TimePeriod;
import com.calmeno.mj_fleet.model.entities.Vehicle;
import com.calmeno.mj_fleet.model.entities.VehicleStatus;
import com.calmeno.mj_fleet.model.entities.VehicleStatusState;
import com.calmeno.mj_fleet.utils.JSonPath;
import com.calmeno.mj_fleet.utils.TimePeriodType;

import java.io.Serializable;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and keeps no
 * state.
 */
public abstract class IntentExtras {
    public static Serializable getCheckpoint(Intent intent) {
        return intent.getSerializableExtra("checkpoint", Checkpoint.class);
    }

    public static Serializable getCustomerType(Intent intent) {
        return intent.getSerializableExtra("customer_type", CustomerType.class);
    }

    /**
     * Comes back as a boxed Integer or null; unboxing the result without a null check throws
     * NullPointerException when the extra is absent.
     */
    public static Serializable getIndex(Intent intent) {
        return intent.getSerializableExtra("index", Integer.class);
    }

    public static Serializable getInspection(Intent intent) {
        return intent.getSerializableExtra("inspection", Inspection.class);
    }

    /**
     * Like the index, this is a boxed Boolean, and it is null when absent rather than false.
     */
    public static Serializable getIsEmbedded(Intent intent) {
        return intent.getSerializableExtra("is_embedded", Boolean.class);
    }

    public static Serializable getMarkerFilter(Intent intent) {
        return intent.getSerializableExtra("marker_filter", MarkerFilter.class);
    }

    /**
     * Shares the key marker_log with getMarkerLogValue, but this method accepts only a MarkerLog.
     */
    public static Serializable getMarkerLog(Intent intent) {
        return intent.getSerializableExtra("marker_log", MarkerLog.class);
    }

    public static Serializable getMarkerLogPath(Intent intent) {
        return intent.getSerializableExtra("marker_log_path", JSonPath.class);
    }

    /**
     * Reads the same key as getMarkerLog but accepts any Serializable, so it returns whatever was
     * stored there even if it is not a MarkerLog.
     */
    public static Serializable getMarkerLogValue(Intent intent) {
        return intent.getSerializableExtra("marker_log", Serializable.class);
    }

    public static Serializable getMarkerLogs(Intent intent) {
        return intent.getSerializableExtra("marker_logs", MarkerLogs.class);
    }

    /**
     * The raw Object.class argument makes the type check pass for any value, so anything stored
     * under this key is returned; only a missing key gives null.
     */
    public static Serializable getMarkers(Intent intent) {
        return intent.getSerializableExtra("markers", (Class) Object.class);
    }

    public static Serializable getNewAssignment(Intent intent) {
        return intent.getSerializableExtra("new_assignment", AssignmentNotificationContent.class);
    }

    public static Serializable getNewMessage(Intent intent) {
        return intent.getSerializableExtra("new_message", MessageNotification.class);
    }

    public static Serializable getPlant(Intent intent) {
        return intent.getSerializableExtra("plant", Plant.class);
    }

    public static Serializable getProduct(Intent intent) {
        return intent.getSerializableExtra("product", Product.class);
    }

    public static Serializable getReportProduct(Intent intent) {
        return intent.getSerializableExtra("report_product", ReportProduct.class);
    }

    /**
     * Returned as Serializable like the rest, so callers cast it to String; getTitle reads the
     * title key the same way.
     */
    public static Serializable getSubtitle(Intent intent) {
        return intent.getSerializableExtra("subtitle", String.class);
    }

    public static Serializable getTimePeriod(Intent intent) {
        return intent.getSerializableExtra("time_period", TimePeriod.class);
    }

    public static Serializable getTimePeriodType(Intent intent) {
        return intent.getSerializableExtra("time_period_type", TimePeriodType.class);
    }

    public static Serializable getTitle(Intent intent) {
        return intent.getSerializableExtra("title", String.class);
    }

    public static Serializable getValues(Intent intent) {
        return intent.getSerializableExtra("values", Values.class);
    }

    public static Serializable getVehicle(Intent intent) {
        return intent.getSerializableExtra("vehicle", Vehicle.class);
    }

    public static Serializable getVehicleState(Intent intent) {
        return intent.getSerializableExtra("vehicle_state", VehicleStatusState.class);
    }

    public static Serializable getVehicleStatus(Intent intent) {
        return intent.getSerializableExtra("vehicle_status", VehicleStatus.class);
    }
}
