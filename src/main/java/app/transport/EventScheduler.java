/*
 * Sends transport events without blocking the caller. Each send hands work to the executor. That
 * work looks up the encoder for the event's backend, encodes the metadata and queues persistence
 * on the scheduler. The callback gets null once scheduler.schedule returns, which need not mean
 * persistence has run. It gets the exception instead when the backend is unknown or a step throws.
 * Persistence records the event and its encoded metadata with the clock, then adds the event to
 * the runtime store.
 */
package app.transport;

import runtime.TransportRuntime;

import backends.BackendEncoder;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import events.EventMetadata;
import events.TransportEvent;
import events.TransportLogTag;

import clock.Clock;

import scheduling.Scheduler;

import callbacks.ResultCallback;

import backends.BackendRegistry;

public class EventScheduler implements EventSender {

  private static final Logger LOGGER = Logger.getLogger(TransportLogTag.class.getName());
  private final Executor executor;
  private final BackendRegistry registry;
  private final Scheduler scheduler;
  private final TransportRuntime store;
  private final Clock clock;

  public EventScheduler(
      Executor executor,
      BackendRegistry registry,
      TransportRuntime store,
      Clock clock,
      Scheduler scheduler) {
    this.executor = executor;
    this.registry = registry;
    this.store = store;
    this.clock = clock;
    this.scheduler = scheduler;
  }

  @Override
  public void send(final TransportEvent event,
      final events.EventMetadata eventMetadata, final ResultCallback callback) {
    executor.execute(() -> {
      try {
        BackendEncoder encoder = registry.get(event.getBackendName());
        // An unknown backend name is reported to the callback as an IllegalArgumentException
        // rather than thrown, so the executor task ends normally and nothing is scheduled.
        if (encoder == null) {
          String message = String.format("Transport backend '%s' is not registered", event.getBackendName());
          LOGGER.warning(message);
          callback.onResult(new IllegalArgumentException(message));
          return;
        }

        events.EventMetadata encoded = encoder.encode(eventMetadata);

        scheduler.schedule(() -> persistEvent(event, encoded));

        callback.onResult(null);
      } catch (Exception ex) {
        LOGGER.warning("Error scheduling event " + ex.getMessage());
        callback.onResult(ex);
      }
    });
  }

  /**
   * Clock recording runs before the store add, and the null return carries no result; it only lets
   * the method serve as the scheduled unit of work.
   */
  private Object persistEvent(TransportEvent event, EventMetadata metaData) {
    clock.recordEvent(event, metaData);
    store.add(event, 1);
    return null;
  }
}
