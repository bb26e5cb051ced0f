/*
 * Process-wide event bus built on one serialized PublishSubject. post wraps an event with its
 * code, and toObservable lets through only events with that code and type. postSticky also
 * remembers the last event of each exact class, and toObservableSticky merges that remembered
 * event into the live stream.
 */
package com.prinolix.qrcode.guizhou.panzhou.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Events between screens: plain events carry a code (RxBusCode); a sticky event is kept per type
 * and handed to whoever subscribes later.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets several threads post without breaking the Subject's call order.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * Keyed by exact runtime class, so a sticky event of a subtype is not found when asking for
     * its supertype.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(int code, Object event) {
        bus.onNext(new CodeEvent(code, event));
    }

    public <T> Observable<T> toObservable(int code, Class<T> type) {
        return bus.ofType(CodeEvent.class).filter(e -> e.code == code && type.isInstance(e.event))
                .map(e -> type.cast(e.event));
    }

    public void postSticky(Object event) {
        // Replaces any earlier sticky event of the same class.
        stickyEvents.put(event.getClass(), event);
        // Posted unwrapped, not in a CodeEvent, so toObservable never sees sticky events.
        bus.onNext(event);
    }

    public <T> Observable<T> toObservableSticky(Class<T> type) {
        Observable<T> later = bus.ofType(type);
        Object sticky = stickyEvents.get(type);
        // Subscribers get the stored event as soon as they subscribe, then live events of the
        // type.
        return sticky == null ? later : later.mergeWith(Observable.just(type.cast(sticky)));
    }

    private static class CodeEvent {
        final int code;
        final Object event;

        CodeEvent(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
