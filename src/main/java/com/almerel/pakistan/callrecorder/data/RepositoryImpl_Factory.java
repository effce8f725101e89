/*
 * Dagger factory that builds a RepositoryImpl from a Context and a database name string. The
 * instance form reads both values from its Providers, while the static newInstance takes them
 * directly.
 */
package com.almerel.pakistan.callrecorder.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryImpl_Factory implements Factory<RepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<String> dbnameProvider;

  public RepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<String> dbnameProvider) {
    this.contextProvider = contextProvider;
    this.dbnameProvider = dbnameProvider;
  }

  @Override
  public RepositoryImpl get() {
    // Both providers are read on every call, and newInstance always constructs a fresh
    // RepositoryImpl, so nothing is cached here.
    return newInstance(contextProvider.get(), dbnameProvider.get());
  }

  public static RepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<String> dbnameProvider) {
    return new RepositoryImpl_Factory(contextProvider, dbnameProvider);
  }

  public static RepositoryImpl newInstance(Context context, String dbname) {
    return new RepositoryImpl(context, dbname);
  }
}
