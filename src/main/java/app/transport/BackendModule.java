/*
 * Supplies the transport runtime as a RuntimeImpl built from the Android context, clock and
 * runtime support; the application context argument is accepted but not passed on.
 */
package app.transport;

import runtime.RuntimeImpl;

import runtime.RuntimeSupport;

import runtime.TransportRuntime;

import android.content.Context;

import context.ApplicationContext;

import clock.Clock;

public abstract class BackendModule {
  static TransportRuntime provideBackend(Context androidContext, Clock clock,
                                         RuntimeSupport runtime, ApplicationContext applicationContext) {
    return new RuntimeImpl(androidContext, clock, runtime);
  }
}
