/*
 * Acts as a JSON value encoder for one of two value types, chosen by kind at construction: it
 * casts the value and context and passes them to a static JsonDataEncoderBuilder helper.
 */
package app.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class ValueJsonEncoder implements ValueEncoder {
    // 0 encodes strings, anything else encodes booleans.
    public final int kind;

    public ValueJsonEncoder(int i) {
        this.kind = i;
    }

    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) value;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
                JsonDataEncoderBuilder.b(str, valueEncoderContext);
                return;
            // Any non-zero kind expects a Boolean; passing a String here, or a Boolean to kind 0,
            // throws ClassCastException.
            default:
                Boolean bool = (Boolean) value;
                ValueEncoderContext booleanContext = (ValueEncoderContext) context;
                JsonDataEncoderBuilder.c(bool, booleanContext);
                return;
        }
    }
}
