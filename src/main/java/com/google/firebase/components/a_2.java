/*
 * A Runnable that uses the int given at construction to pick one of three static calls, and passes
 * that call the two stored objects cast to the types it expects. Tags 0 and 1 go to
 * ComponentRuntime. Any other value runs Checks.check on b, then calls EventBus.a with c as a map
 * entry.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Map;

import support.Checks;

public final class a_2 implements Runnable {
    public final int a_3;
    public final Object c;
    public final Object b;

    public a_2(Object obj, Object obj2, int i) {
        this.a_3 = i;
        this.c = obj;
        this.b = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a_3) {
            case 0:
                ComponentRuntime.c((OptionalProvider) this.c, (Provider) this.b);
                break;
            case 1:
                ComponentRuntime.b((LazySet) this.c, (Provider) this.b);
                break;
            default:
                Map.Entry entry = (Map.Entry) this.c;
                Checks.check(this.b);
                EventBus.a(entry);
                break;
        }
    }
}
