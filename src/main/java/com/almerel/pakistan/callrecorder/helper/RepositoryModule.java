/*
 * Dagger module that supplies Repository as a RepositoryImpl on "recordings.db". The method is
 * unscoped, so each request builds a new helper on the same file.
 */
package com.almerel.pakistan.callrecorder.helper;

import android.content.Context;

import com.almerel.pakistan.callrecorder.data.Repository;
import com.almerel.pakistan.callrecorder.data.RepositoryImpl;

import dagger.Module;
import dagger.Provides;

/**
 * The phone's recordings live in one SQLite database file.
 */
@Module
public class RepositoryModule {
    public RepositoryModule() {
    }

    @Provides
    public Repository provideRepository(Context context) {
        return new RepositoryImpl(context, "recordings.db");
    }
}
