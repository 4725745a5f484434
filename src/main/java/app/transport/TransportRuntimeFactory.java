/*
 * Provides RuntimeSupport from the application context: get resolves the single provider and calls
 * TransportRuntimeModule, and checkNotNull rejects a null result with a fixed message. Its output
 * is the RuntimeSupport type that TransportBackendFactory takes as one of its providers.
 */
package app.transport;

import inject.Provider;

import runtime.RuntimeSupport;

import di.Factory;

import di.Preconditions;

import context.ApplicationContext;

@SuppressWarnings("rawtypes")
public final class TransportRuntimeFactory implements Factory<RuntimeSupport> {
  private final Provider<ApplicationContext> contextProvider;

  public TransportRuntimeFactory(Provider<ApplicationContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RuntimeSupport get() {
    return provideTransportRuntime(contextProvider.get());
  }

  public static TransportRuntimeFactory create(Provider<ApplicationContext> contextProvider) {
    return new TransportRuntimeFactory(contextProvider);
  }

  public static RuntimeSupport provideTransportRuntime(ApplicationContext applicationContext) {
    return Preconditions.checkNotNull(TransportRuntimeModule.provideTransportRuntime(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
