package app.transport;

import events.TransportEvent;

/**
 * Sends transport events to their backends.
 */
public interface EventSender {

  /**
   * Hands the event to a backend; the callback reports the outcome.
   */
  void send(
      TransportEvent event, events.EventMetadata eventMetadata, callbacks.ResultCallback callback);
}
