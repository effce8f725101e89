package com.almerel.pakistan.callrecorder.readrecording.di;

import com.almerel.pakistan.callrecorder.readrecording.ContactDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModule_ProvideViewFactory implements Factory<ContactDetailContract.View> {
  private final ViewModule module;

  public ViewModule_ProvideViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public ContactDetailContract.View get() {
    return provideView(module);
  }

  public static ViewModule_ProvideViewFactory create(ViewModule module) {
    return new ViewModule_ProvideViewFactory(module);
  }

  /**
   * A module built with a null view fails here rather than injecting null.
   */
  public static ContactDetailContract.View provideView(ViewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
