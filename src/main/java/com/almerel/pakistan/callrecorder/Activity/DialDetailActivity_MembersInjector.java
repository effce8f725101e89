/*
 * Sets the presenter field of a DialDetailActivity from a Provider. create wraps the provider, and
 * injectMembers takes one presenter from it per call and hands it to injectPresenter.
 */
package com.almerel.pakistan.callrecorder.Activity;

import com.almerel.pakistan.callrecorder.readrecording.ContactDetailContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialDetailActivity_MembersInjector implements MembersInjector<DialDetailActivity> {
  private final Provider<ContactDetailContract.Presenter> presenterProvider;

  public DialDetailActivity_MembersInjector(
      Provider<ContactDetailContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DialDetailActivity> create(
      Provider<ContactDetailContract.Presenter> presenterProvider) {
    return new DialDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DialDetailActivity instance) {
    // Calls the provider each time, so the provider's binding decides whether activities share one
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      DialDetailActivity instance, ContactDetailContract.Presenter presenter) {
    // Assigns the field directly, which is why the activity's presenter field is not private.
    instance.presenter = presenter;
  }
}
