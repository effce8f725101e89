/*
 * Fills MainActivity's package-visible repository field. injectMembers gets an instance from the
 * Provider on each call and passes it to injectRepository, which the component can also call by
 * itself.
 */
package com.almerel.pakistan.callrecorder;

import com.almerel.pakistan.callrecorder.data.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills MainActivity's repository field.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Repository> repositoryProvider;

  public MainActivity_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Repository> repositoryProvider) {
    return new MainActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MainActivity instance, Repository repository) {
    instance.repository = repository;
  }
}
