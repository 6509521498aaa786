/*
 * Supplies an object built from a stored integer by calling one of two
 * AsynchronousMediaCodecAdapter.Factory static methods, chosen by a kind code fixed at
 * construction; each get makes a new call.
 */
package app.codec;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;

public final class SupplierAdapter implements Supplier {
    public final int kind;
    public final int value;

    public SupplierAdapter(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        int captured = this.value;
        // Kind 0 selects the first call, and every other value, negatives included, falls to the
        // second.
        switch (i) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.a(captured);
            default:
                return AsynchronousMediaCodecAdapter.Factory.b(captured);
        }
    }
}
