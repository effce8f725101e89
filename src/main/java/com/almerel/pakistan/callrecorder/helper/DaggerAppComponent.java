/*
 * Implements AppComponent, handing one shared Repository to every object it injects.
 * Factory.create rejects a null Context, makes a new RepositoryModule and calls initialize.
 * initialize wraps the Context in a fixed provider and wraps the repository factory in
 * DoubleCheck, so the Repository is built on first use and reused for the life of this component.
 * Each inject method hands that Repository to its target. contactDetailComponent returns a factory
 * for a nested component that builds a fresh ContactDetailPresenter from a ViewModule's view and
 * the same Repository.
 */
package com.almerel.pakistan.callrecorder.helper;

import android.content.Context;

import com.almerel.pakistan.callrecorder.Activity.DialDetailActivity;
import com.almerel.pakistan.callrecorder.Activity.DialDetailActivity_MembersInjector;
import com.almerel.pakistan.callrecorder.Activity.FollowipActivity;
import com.almerel.pakistan.callrecorder.Activity.FollowipActivity_MembersInjector;
import com.almerel.pakistan.callrecorder.Activity.MytaskActivity;
import com.almerel.pakistan.callrecorder.Activity.MytaskActivity_MembersInjector;
import com.almerel.pakistan.callrecorder.Activity.ValidateActivity;
import com.almerel.pakistan.callrecorder.Activity.ValidateActivity_MembersInjector;
import com.almerel.pakistan.callrecorder.MainActivity;
import com.almerel.pakistan.callrecorder.MainActivity_MembersInjector;
import com.almerel.pakistan.callrecorder.data.Repository;
import com.almerel.pakistan.callrecorder.readrecording.ContactDetailPresenter;
import com.almerel.pakistan.callrecorder.readrecording.ContactDetailPresenter_Factory;
import com.almerel.pakistan.callrecorder.readrecording.di.ContactDetailComponent;
import com.almerel.pakistan.callrecorder.readrecording.di.ViewModule;
import com.almerel.pakistan.callrecorder.readrecording.di.ViewModule_ProvideViewFactory;
import com.almerel.pakistan.callrecorder.recorder.RecorderService;
import com.almerel.pakistan.callrecorder.recorder.RecorderService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Always returns the exact Context passed to create.
   */
  private Provider<Context> contextProvider;

  /**
   * Memoized: the first get() builds the Repository, and every later get() returns that same
   * instance.
   */
  private Provider<Repository> provideRepositoryProvider;

  private DaggerAppComponent(RepositoryModule repositoryModule, Context contextParam) {

    initialize(repositoryModule, contextParam);
  }

  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * contextProvider must be assigned before the repository factory is created, because the factory
   * captures the provider reference passed in at that moment.
   */
  private void initialize(final RepositoryModule repositoryModule, Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    // DoubleCheck caches the result with double-checked locking, so concurrent first calls still
    // produce one Repository; nothing is built until some inject or presenter needs it.
    this.provideRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRepositoryFactory.create(repositoryModule, contextProvider));
  }

  @Override
  public void inject(RecorderService service) {
    injectRecorderService(service);
  }

  @Override
  public void inject(MytaskActivity mytaskActivity) {
    injectMytaskActivity(mytaskActivity);
  }

  @Override
  public void inject(ValidateActivity validateActivity) {
    injectValidateActivity(validateActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public ContactDetailComponent.Factory contactDetailComponent() {
    return new ContactDetailComponentFactory();
  }

  /**
   * RecorderService receives the same Repository instance as the activities injected by this
   * component.
   */
  private RecorderService injectRecorderService(RecorderService instance) {
    RecorderService_MembersInjector.injectRepository(
        instance, provideRepositoryProvider.get());
    return instance;
  }

  private MytaskActivity injectMytaskActivity(MytaskActivity instance) {
    MytaskActivity_MembersInjector.injectRepository(
        instance, provideRepositoryProvider.get());
    return instance;
  }

  private ValidateActivity injectValidateActivity(ValidateActivity instance) {
    ValidateActivity_MembersInjector.injectRepository(
        instance, provideRepositoryProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectRepository(
        instance, provideRepositoryProvider.get());
    return instance;
  }

  /**
   * Each create call builds a separate component with its own Repository cache, so objects share a
   * Repository only if injected from one component.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context) {
      // A null Context throws NullPointerException here, before any component exists.
      Preconditions.checkNotNull(context);
      return new DaggerAppComponent(new RepositoryModule(), context);
    }
  }

  /**
   * Non-static so the nested component can reach the outer provideRepositoryProvider; a new
   * factory object is returned on each contactDetailComponent call.
   */
  private final class ContactDetailComponentFactory implements ContactDetailComponent.Factory {
    @Override
    public ContactDetailComponent create(ViewModule viewModule) {
      // A null ViewModule fails here instead of later, when a presenter is built.
      Preconditions.checkNotNull(viewModule);
      return new ContactDetailComponentImpl(viewModule);
    }
  }

  /**
   * Keeps only the ViewModule; presenters are not cached, while the Repository comes from the
   * enclosing component.
   */
  private final class ContactDetailComponentImpl implements ContactDetailComponent {
    private final ViewModule viewModule;

    private ContactDetailComponentImpl(ViewModule viewModuleParam) {
      this.viewModule = viewModuleParam;
    }

    @Override
    public void inject(FollowipActivity followipActivity) {
      injectFollowipActivity(followipActivity);
    }

    @Override
    public void inject(DialDetailActivity dialDetailActivity) {
      injectDialDetailActivity(dialDetailActivity);
    }

    /**
     * Builds a new presenter on every call, so FollowipActivity and DialDetailActivity never share
     * one, even when injected from the same nested component; both still get the outer component's
     * single Repository.
     */
    private ContactDetailPresenter contactDetailPresenter() {
      return ContactDetailPresenter_Factory.newInstance(
          ViewModule_ProvideViewFactory.provideView(viewModule), provideRepositoryProvider.get());
    }

    private FollowipActivity injectFollowipActivity(FollowipActivity instance) {
      FollowipActivity_MembersInjector.injectPresenter(instance, contactDetailPresenter());
      return instance;
    }

    private DialDetailActivity injectDialDetailActivity(DialDetailActivity instance) {
      DialDetailActivity_MembersInjector.injectPresenter(instance, contactDetailPresenter());
      return instance;
    }
  }
}
