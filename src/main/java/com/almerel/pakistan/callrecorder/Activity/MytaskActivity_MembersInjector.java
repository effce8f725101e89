/*
 * Fills MytaskActivity's package-visible repository field. injectMembers asks the Provider for an
 * instance on each call and passes it to injectRepository.
 */
package com.almerel.pakistan.callrecorder.Activity;

import com.almerel.pakistan.callrecorder.data.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills MytaskActivity's repository field.
 */
public final class MytaskActivity_MembersInjector implements MembersInjector<MytaskActivity> {
  private final Provider<Repository> repositoryProvider;

  public MytaskActivity_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MytaskActivity> create(Provider<Repository> repositoryProvider) {
    return new MytaskActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MytaskActivity instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Can also be called directly with an existing Repository, without going through a Provider.
   */
  public static void injectRepository(MytaskActivity instance, Repository repository) {
    instance.repository = repository;
  }
}
