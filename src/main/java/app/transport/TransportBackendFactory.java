/*
 * Provides the TransportRuntime for a dependency-injection graph. Each get resolves four providers
 * and delegates to BackendModule.provideBackend. The result passes through
 * Preconditions.checkNotNull, so a null runtime fails there with a fixed message instead of
 * reaching consumers such as EventSchedulerFactory. The static create and provideBackend methods
 * let callers build the factory or the runtime without an instance.
 */
package app.transport;

import runtime.RuntimeSupport;

import runtime.TransportRuntime;

import inject.Provider;

import android.content.Context;

import context.ApplicationContext;

import di.Factory;

import di.Preconditions;

import clock.Clock;

@SuppressWarnings("rawtypes")
public final class TransportBackendFactory implements Factory<TransportRuntime> {
  private final Provider<Context> androidContextProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<RuntimeSupport> runtimeProvider;

  private final Provider<ApplicationContext> applicationContextProvider;

  public TransportBackendFactory(
      Provider<Context> androidContextProvider,
      Provider<Clock> clockProvider,
      Provider<RuntimeSupport> runtimeProvider,
      Provider<ApplicationContext> applicationContextProvider) {
    this.androidContextProvider = androidContextProvider;
    this.clockProvider = clockProvider;
    this.runtimeProvider = runtimeProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public TransportRuntime get() {
    // Every provider is resolved on each call, including the application context, even though
    // BackendModule does not hand that context to RuntimeImpl.
    return provideBackend(
        androidContextProvider.get(),
        clockProvider.get(),
        runtimeProvider.get(),
        applicationContextProvider.get());
  }

  public static TransportBackendFactory create(
      Provider<Context> androidContextProvider,
      Provider<Clock> clockProvider,
      Provider<RuntimeSupport> runtimeProvider,
      Provider<ApplicationContext> applicationContextProvider) {
    return new TransportBackendFactory(androidContextProvider, clockProvider, runtimeProvider,
        applicationContextProvider);
  }

  /**
   * Static path used by get and usable on its own; the null check applies here as well, so callers
   * never receive a null runtime.
   */
  public static TransportRuntime provideBackend(Context androidContext, Clock clock,
      RuntimeSupport runtime, ApplicationContext applicationContext) {
    return Preconditions.checkNotNull(BackendModule.provideBackend(androidContext, clock, runtime, applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
