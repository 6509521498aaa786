/*
 * Base for an observer that also holds a list of subscriptions it can cancel together. A
 * subscriber built from another may share that list, so unsubscribing either one cancels
 * everything registered with both.
 */
package rx;

import rx.internal.util.SubscriptionList;

public abstract class Subscriber<T> implements Observer<T>, Subscription {
    /**
     * Every constructor starts requested at Long.MIN_VALUE, marking that no count has been set.
     */
    private static final Long NOT_SET = Long.MIN_VALUE;
    private long requested;
    private final Subscriber<?> subscriber;
    private final SubscriptionList subscriptions;

    public Subscriber() {
        this.requested = NOT_SET.longValue();
        this.subscriber = null;
        this.subscriptions = new SubscriptionList();
    }

    public Subscriber(Subscriber<?> subscriber) {
        this(subscriber, true);
    }

    public Subscriber(Subscriber<?> subscriber, boolean shareSubscriptions) {
        this.requested = NOT_SET.longValue();
        this.subscriber = subscriber;
        // Shares the parent's list only when shareSubscriptions is true and the parent is
        // non-null; for example, new Subscriber(parent, false) gets its own list.
        this.subscriptions = (!shareSubscriptions || subscriber == null) ? new SubscriptionList() : subscriber.subscriptions;
    }

    public void onStart() {
    }

    public final void unsubscribe() {
        this.subscriptions.unsubscribe();
    }
}
