/*
 * Runnable that, when run, calls one of three static BaseDotsIndicator methods with the stored
 * indicator. Kind 0 picks a, kind 1 picks b, and any other value picks c.
 */
package ui.dots;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

public final class DotsIndicatorTask implements Runnable {

    public final int kind;

    public final BaseDotsIndicator indicator;

    public DotsIndicatorTask(BaseDotsIndicator baseDotsIndicator, int kind) {
        this.kind = kind;
        this.indicator = baseDotsIndicator;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BaseDotsIndicator.a(indicator);
                return;
            case 1:
                BaseDotsIndicator.b(indicator);
                return;
            default:
                BaseDotsIndicator.c(indicator);
                return;
        }
    }
}
