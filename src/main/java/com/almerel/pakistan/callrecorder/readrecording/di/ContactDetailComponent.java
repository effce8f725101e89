package com.almerel.pakistan.callrecorder.readrecording.di;

import com.almerel.pakistan.callrecorder.Activity.DialDetailActivity;
import com.almerel.pakistan.callrecorder.Activity.FollowipActivity;

import dagger.Subcomponent;

/**
 * Gives a screen of one number's recordings its presenter, built over the screen itself and the
 * parent component's Repository.
 */
@Subcomponent(modules = ViewModule.class)
public interface ContactDetailComponent {

    void inject(FollowipActivity followipActivity);

    void inject(DialDetailActivity dialDetailActivity);

    @Subcomponent.Factory
    interface Factory {
        ContactDetailComponent create(ViewModule viewModule);
    }
}
