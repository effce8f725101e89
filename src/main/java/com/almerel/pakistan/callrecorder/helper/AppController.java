package com.almerel.pakistan.callrecorder.helper;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.LruCache;

import com.almerel.pakistan.callrecorder.BuildConfig;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.net.FixedAssetsService;
import com.almerel.pakistan.callrecorder.net.FixedAssetsServiceFactory;
import com.almerel.pakistan.callrecorder.setting.ApplicationAdapter;
import com.almerel.pakistan.callrecorder.setting.ApplicationContext;
import com.almerel.pakistan.callrecorder.setting.ApplicationSettings;
import com.almerel.pakistan.callrecorder.setting.Bootstrap;
import com.almerel.pakistan.callrecorder.setting.BootstrapAdapter;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The application: the settings and executor of ApplicationContext, the Dagger component, the web
 * service, Volley's image loader, the realtime database and the background music.
 */
public class AppController extends ApplicationAdapter {
    /**
     * Shared by playSound and StopSound, so pausing and resuming continue the same track.
     */
    private static MediaPlayer music;
    public AppComponent appComponent;
    private ImageLoader imageLoader;

    public static AppController getInstance() {
        return (AppController) ApplicationContext.getInstance();
    }

    public static ApplicationSettings settings() {
        return ApplicationSettings.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.factory().create(this);
    }

    @Override
    public BootstrapAdapter bootstrap() {
        return new Bootstrap();
    }

    public FixedAssetsService getWebService() {
        return getWebService(false);
    }

    /**
     * forceNew builds the service again against the address stored now. Until the server screen
     * has stored an address, the defaults that screen offers are stored and used.
     */
    public FixedAssetsService getWebService(boolean forceNew) {
        if (settings().getServerIP() == null) {
            settings().setServerIP("0.0.0.0");
        }
        if (settings().getServerPort() == null) {
            settings().setServerPort("80");
        }
        if (settings().getServerRoute() == null) {
            settings().setServerRoute("server.example/crm_androidapp");
        }
        return FixedAssetsServiceFactory.getInstance(BuildConfig.DEBUG, forceNew).getService();
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public FirebaseDatabase getmFirebaseInstance() {
        return FirebaseDatabase.getInstance();
    }

    /**
     * Loops the background track, only while music is switched on in Session (off by default).
     */
    public static void playSound() {
        AppController app = getInstance();
        if (!Session.getMusicEnableDisable(app)) {
            return;
        }
        if (music == null) {
            music = MediaPlayer.create(app, R.raw.background_music);
            if (music == null) {
                return;
            }
            music.setLooping(true);
        }
        if (!music.isPlaying()) {
            music.start();
        }
    }

    public static void StopSound() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }
}
