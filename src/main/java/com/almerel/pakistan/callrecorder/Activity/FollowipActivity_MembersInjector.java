/*
 * Copies a presenter from the given provider into the presenter field of a FollowipActivity each
 * time injectMembers runs. The static injectPresenter performs the same assignment with a
 * presenter already in hand. Because the provider is asked on each call, whether instances are
 * shared depends on the provider's scope.
 */
package com.almerel.pakistan.callrecorder.Activity;

import com.almerel.pakistan.callrecorder.readrecording.ContactDetailContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills FollowipActivity's presenter field.
 */
public final class FollowipActivity_MembersInjector implements MembersInjector<FollowipActivity> {
  private final Provider<ContactDetailContract.Presenter> presenterProvider;

  public FollowipActivity_MembersInjector(
      Provider<ContactDetailContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FollowipActivity> create(
      Provider<ContactDetailContract.Presenter> presenterProvider) {
    return new FollowipActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FollowipActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      FollowipActivity instance, ContactDetailContract.Presenter presenter) {
    // A direct field write, so the presenter field must be non-private and visible from this
    // package.
    instance.presenter = presenter;
  }
}
