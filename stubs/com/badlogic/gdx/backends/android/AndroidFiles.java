/*
 * Every handle is made from a plain File of the path with its type and no AssetManager, even
 * internal ones, which libgdx's AndroidFiles builds with the app's AssetManager.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import app.core2.Files;
import app.files.AudioHandle;
import app.render.AndroidFileHandle;

/**
 * Part of the stand-in for libgdx's Android backend: file handles of the game's own
 * AndroidFileHandle kind; internal ones read the APK's assets.
 */
class AndroidFiles implements Files {
    private final Activity activity;

    AndroidFiles(Activity activity) {
        this.activity = activity;
    }

    @Override
    public AudioHandle internal(String path) {
        return getFileHandle(path, FileType.Internal);
    }

    @Override
    public AudioHandle external(String path) {
        return getFileHandle(path, FileType.External);
    }

    @Override
    public AudioHandle absolute(String path) {
        return getFileHandle(path, FileType.Absolute);
    }

    @Override
    public AudioHandle local(String path) {
        return getFileHandle(path, FileType.Local);
    }

    @Override
    public String getLocalStoragePath() {
        return activity.getFilesDir().getAbsolutePath() + "/";
    }

    @Override
    public String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    @Override
    public AudioHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(new File(path), type);
    }
}
