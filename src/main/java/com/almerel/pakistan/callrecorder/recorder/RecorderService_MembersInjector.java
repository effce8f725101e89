package com.almerel.pakistan.callrecorder.recorder;

import com.almerel.pakistan.callrecorder.data.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills RecorderService's repository field.
 */
public final class RecorderService_MembersInjector implements MembersInjector<RecorderService> {
  private final Provider<Repository> repositoryProvider;

  public RecorderService_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RecorderService> create(Provider<Repository> repositoryProvider) {
    return new RecorderService_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(RecorderService instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(RecorderService instance, Repository repository) {
    instance.repository = repository;
  }
}
