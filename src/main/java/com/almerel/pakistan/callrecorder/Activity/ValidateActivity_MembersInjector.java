/*
 * Fills ValidateActivity's package-visible repository field. injectMembers takes a new instance
 * from the Provider on each call and passes it to injectRepository.
 */
package com.almerel.pakistan.callrecorder.Activity;

import com.almerel.pakistan.callrecorder.data.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills ValidateActivity's repository field.
 */
public final class ValidateActivity_MembersInjector implements MembersInjector<ValidateActivity> {
  private final Provider<Repository> repositoryProvider;

  public ValidateActivity_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ValidateActivity> create(Provider<Repository> repositoryProvider) {
    return new ValidateActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ValidateActivity instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * The component can call this directly with an existing Repository, skipping the Provider.
   */
  public static void injectRepository(ValidateActivity instance, Repository repository) {
    instance.repository = repository;
  }
}
