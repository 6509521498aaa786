/*
 * Delegates object encoding to a static JsonDataEncoderBuilder helper; the context must be an
 * ObjectEncoderContext or the cast throws.
 */
package app.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class ObjectJsonEncoder implements ObjectEncoder {
    public final void encode(Object value, Object context) {
        JsonDataEncoderBuilder.a(value, (ObjectEncoderContext) context);
    }
}
