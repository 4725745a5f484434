/*
 * Creates the RuntimeSupport by handing the application context to RuntimeSupport.create, with no
 * further setup.
 */
package app.transport;

import context.ApplicationContext;

import runtime.RuntimeSupport;

public abstract class TransportRuntimeModule {

  static RuntimeSupport provideTransportRuntime(ApplicationContext applicationContext) {
    return RuntimeSupport.create(applicationContext);
  }
}
