/*
 * Declares a singleton-scoped dependency graph built from RepositoryModule and a Context supplied
 * at creation. Callers build it through the nested Factory, then call an inject overload to fill
 * an object's fields or get the factory for the contact-detail subcomponent.
 */
package com.almerel.pakistan.callrecorder.helper;

import android.content.Context;

import com.almerel.pakistan.callrecorder.Activity.MytaskActivity;
import com.almerel.pakistan.callrecorder.Activity.ValidateActivity;
import com.almerel.pakistan.callrecorder.MainActivity;
import com.almerel.pakistan.callrecorder.readrecording.di.ContactDetailComponent;
import com.almerel.pakistan.callrecorder.recorder.RecorderService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = RepositoryModule.class)
public interface AppComponent {

    @Component.Factory
    interface Factory {
        /**
         * The Context bound here joins the graph, so RepositoryModule receives it when building
         * the Repository.
         */
        AppComponent create(@BindsInstance Context context);
    }

    void inject(MytaskActivity mytaskActivity);

    void inject(ValidateActivity validateActivity);

    void inject(MainActivity mainActivity);

    void inject(RecorderService service);

    ContactDetailComponent.Factory contactDetailComponent();
}
