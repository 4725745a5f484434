/*
 * Builds EventScheduler instances for a dependency-injection graph. Each get call pulls one value
 * from every one of its five providers and passes them to newInstance in the scheduler's
 * constructor order. The static create and newInstance methods let callers build either the
 * factory itself or a scheduler directly without holding providers.
 */
package app.transport;

import runtime.TransportRuntime;

import inject.Provider;

import java.util.concurrent.Executor;

import di.Factory;

import clock.Clock;

import backends.BackendRegistry;

import scheduling.Scheduler;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class EventSchedulerFactory implements Factory<EventScheduler> {
  private final Provider<Executor> executorProvider;

  private final Provider<BackendRegistry> registryProvider;

  // Supplies the TransportRuntime that becomes the scheduler's store, despite the provider's name.
  private final Provider<TransportRuntime> backendProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Scheduler> schedulerProvider;

  public EventSchedulerFactory(Provider<Executor> executorProvider,
      Provider<BackendRegistry> registryProvider, Provider<TransportRuntime> backendProvider,
      Provider<Clock> clockProvider, Provider<Scheduler> schedulerProvider) {
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
    this.backendProvider = backendProvider;
    this.clockProvider = clockProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public EventScheduler get() {
    // Providers are queried on every call, so whether two schedulers share an executor, registry
    // or store depends on the providers, not on this factory.
    return newInstance(executorProvider.get(), registryProvider.get(), backendProvider.get(), clockProvider.get(), schedulerProvider.get());
  }

  public static EventSchedulerFactory create(Provider<Executor> executorProvider,
      Provider<BackendRegistry> registryProvider, Provider<TransportRuntime> backendProvider,
      Provider<Clock> clockProvider, Provider<Scheduler> schedulerProvider) {
    return new EventSchedulerFactory(executorProvider, registryProvider, backendProvider, clockProvider, schedulerProvider);
  }

  public static EventScheduler newInstance(Executor executor, BackendRegistry registry,
      TransportRuntime backend, Clock clock, Scheduler scheduler) {
    return new EventScheduler(executor, registry, backend, clock, scheduler);
  }
}
