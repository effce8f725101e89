/*
 * Adapts RepositoryModule.provideRepository to the Provider interface. get() pulls a Context from
 * its provider and delegates to the static provideRepository, which forwards to the module and
 * rejects a null result. It caches nothing; DaggerAppComponent adds caching by wrapping it in
 * DoubleCheck.
 */
package com.almerel.pakistan.callrecorder.helper;

import android.content.Context;

import com.almerel.pakistan.callrecorder.data.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRepositoryFactory implements Factory<Repository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideRepositoryFactory(
      RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Repository get() {
    return provideRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideRepositoryFactory(module, contextProvider);
  }

  public static Repository provideRepository(RepositoryModule instance, Context context) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // letting null spread into injected fields.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(context));
  }
}
