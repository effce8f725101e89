package com.jalbevik.binder.src;

import androidx.annotation.NonNull;

import com.jalbevik.binder.src.injectors.ActionInjector;
import com.jalbevik.binder.src.injectors.ChangeListenerInjector;
import com.jalbevik.binder.src.injectors.ImageInjector;
import com.jalbevik.binder.src.injectors.ListInjector;
import com.jalbevik.binder.src.injectors.TextInjector;

import java.util.ArrayList;

/**
 * Holds the injector classes that ViewBinder tries, in list order.
 */
public class InjectorFactory {
    private static ArrayList<Class<? extends ViewBinder.Injector>> injectors;

    /**
     * Order sets priority, because pushInjector takes the first injector whose on() accepts.
     */
    public static ArrayList<Class<? extends ViewBinder.Injector>> create(){
        if(injectors != null)
            return injectors;
        injectors = new ArrayList<>();
        injectors.add(ActionInjector.class);
        injectors.add(ImageInjector.class);
        injectors.add(ListInjector.class);
        injectors.add(TextInjector.class);
        injectors.add(ChangeListenerInjector.class);

        return injectors;
    }

    /**
     * Appends to the end, so this injector is tried after every one already in the list.
     */
    public static void register(@NonNull Class<? extends ViewBinder.Injector> injector){
        if(injectors == null)
            create();

        injectors.add(injector);
    }
}
