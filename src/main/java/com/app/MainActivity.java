package com.app;

import android.os.Bundle;

import app.social.FacebookLoginHandler;
import base.Analytics;
import base.ViewElement;

import com.framework.shell.activity.ShellActivity;

import tracking.AdRevenueTracker;

/**
 * The launcher: the game's shell activity with its modules, analytics and preferences.
 */
public class MainActivity extends ShellActivity {
    /** The promo viewer's layout and views (PhotoViewActivity). */
    public static int activityLayoutId = R.layout.photo_view;
    public static int bannerViewId = R.id.banner;
    public static int contentViewId = R.id.content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shell builds its modules inside onCreate, so their classes must be set first.
        setModuleClasses(new Class<?>[] { FacebookLoginHandler.class });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Analytics createAnalytics(ShellActivity activity) {
        return new AdRevenueTracker(activity);
    }

    @Override
    protected ViewElement createPreferences() {
        return new ViewElement(this, getPackageName());
    }
}
