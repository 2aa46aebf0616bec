/*
 * Takes events on the caller's thread and hands each one to an executor. On the executor, the
 * backend named by the context is looked up and transforms the event, and a step that stores the
 * event and schedules work is given to the synchronization guard. The callback gets null once that
 * step has been handed over. It gets the exception if the backend is missing or anything in this
 * path throws.
 */
package com.walletconnect;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class EventDispatcher implements EventSender {
    /**
     * The logger is named after TransportRuntime, not after this class.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final BackendRegistry backend;
    public final Executor executor;
    public final EventStore eventStore;
    public final WorkScheduler writer;
    public final SynchronizationGuard scheduler;

    public EventDispatcher(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, EventStore store, SynchronizationGuard guard) {
        this.executor = executor;
        this.backend = backendRegistry;
        this.writer = workScheduler;
        this.eventStore = store;
        this.scheduler = guard;
    }

    /**
     * Writes the event to the store first, then asks the work scheduler to schedule work for the
     * same context, passing 1; it returns null to fit the guard's callable shape.
     */
    private Object persistEvent(TransportContext context, EventInternal event) {
        this.eventStore.a0(context, event);
        this.writer.b(context, 1);
        return null;
    }

    private void scheduleEvent(TransportContext context, TransportScheduleCallback callback, EventInternal event) {
        try {
            TransportBackend transportBackend = this.backend.a(context.b());
            // An unregistered backend name is reported to the callback as an
            // IllegalArgumentException rather than thrown.
            if (transportBackend == null) {
                String str = String.format("Transport backend '%s' is not registered", context.b());
                LOGGER.warning(str);
                callback.a(new IllegalArgumentException(str));
                return;
            } else {
                EventInternal decorated = transportBackend.a(event);
                this.scheduler.a(() -> persistEvent(context, decorated));
                callback.a(null);
            }
        } catch (Exception exc) {
            LOGGER.warning("Error scheduling event " + exc.getMessage());
            callback.a(exc);
        }
    }


    @Override
    public void send(TransportContext context, EventInternal event, TransportScheduleCallback callback) {
        executor.execute(() -> {
            scheduleEvent(context, callback, event);
        });
    }
}
