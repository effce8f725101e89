package com.almerel.pakistan.callrecorder.readrecording.di;

import com.almerel.pakistan.callrecorder.readrecording.ContactDetailContract;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen that built the subcomponent to its presenter as the view.
 */
@Module
public class ViewModule {
    private final ContactDetailContract.View view;

    public ViewModule(ContactDetailContract.View view) {
        this.view = view;
    }

    @Provides
    public ContactDetailContract.View provideView() {
        return view;
    }
}
