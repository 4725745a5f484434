/*
 * Android launcher activity that layers plugins, analytics and settings on top of Game. onCreate
 * builds settings, and analytics when the static flag allows, through the two abstract factories.
 * setCurrentDisplay then instantiates the classes given to setPluginClasses, wires an optional
 * layout plugin into the view hierarchy, initialises the plugins and registers a render callback
 * that fans out to them. Lifecycle, activity-result and dialog callbacks go to every non-null
 * plugin, while store calls go to the first StorePlugin found, which is cached. UI work is posted
 * to a Handler as numbered messages.
 */
package com.soldazo.launcher.platform;

import host.HostServices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soldazo.game.base.Game;

import crypto.Decryptor;
import crypto.KeyProvider;
import callback.GameListener;
import callback.RenderCallback;
import ads.AdCallback;
import store.StorePlugin;
import analytics.Analytics;
import analytics.Settings2;
import plugin.Plugin;
import layout.LayoutPlugin;

public abstract class Entry extends Game {
    /**
     * Read only in onCreate, so it must be set before onCreate runs to have any effect.
     */
    public static boolean analyticsEnabled = true;
    // Runs work on the main thread: 0 start store, 1 show dialog, 2 attach host services,
    // 3 dispose host services, 4 show exit dialog.
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int i = message.what;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i == 4) {
                                Entry.this.showExitDialog();
                            }
                        } else {
                            HostServices.getInstance().dispose();
                        }
                    } else {
                        HostServices.getInstance().attach(Entry.this);
                    }
                } else {
                    // message.obj must be a DialogRequest; onExternalEvent is the code that sends
                    // message 1.
                    Entry.this.showDialog((DialogRequest) message.obj);
                }
            } else {
                Entry.this.startStore();
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Android Handler contract specifies.
            return false;
        }
    });
    private ActivityResultListener activityResultListener;
    private Analytics analytics;
    /**
     * Classes to instantiate in createPlugins; nulled once used, so one set of classes produces
     * plugins at most once.
     */
    private Class<?>[] pluginClasses;
    /**
     * Parallel to pluginClasses: slot i holds an instance of class i, or null when that entry was
     * null or creation stopped before reaching it.
     */
    private Plugin[] plugins;
    private Settings2 settings;
    /**
     * Caches filled by findStorePlugin and findLayoutPlugin; once set, the plugin array is not
     * scanned again.
     */
    private StorePlugin storePlugin;
    private LayoutPlugin layoutPlugin;

    public interface ActivityResultListener {
        void onActivityResult(int i, int i2, Intent intent);
    }

    /**
     * Carries a dialog's title, body and optional listener from onExternalEvent to showDialog on
     * the handler's thread.
     */
    public class DialogRequest {
        public GameListener callback;
        public String message;
        public String title;

        public DialogRequest(String str, String str2, GameListener gameListener) {
            this.title = str;
            this.message = str2;
            this.callback = gameListener;
        }
    }

    public void setSoundEnabled(boolean z) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public final boolean supportsMultiTouch() {
        return false;
    }

    /**
     * Null slots are skipped; they appear when a class entry was null or plugin creation stopped
     * early.
     */
    private void initPlugins() {
        for (Plugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.init();
            }
        }
    }

    /**
     * Returns null while plugins has not been created. The first LayoutPlugin in array order wins
     * and is cached for later calls.
     */
    private LayoutPlugin findLayoutPlugin() {
        Plugin[] pluginArr = this.plugins;
        if (pluginArr != null) {
            if (this.layoutPlugin == null) {
                for (Plugin plugin : pluginArr) {
                    if (plugin != null && (plugin instanceof LayoutPlugin)) {
                        this.layoutPlugin = (LayoutPlugin) plugin;
                        break;
                    }
                }
            }
        }
        return this.layoutPlugin;
    }

    /**
     * Iterates plugins without a null check, so it requires that setCurrentDisplay has already
     * created the array.
     */
    private StorePlugin findStorePlugin() {
        if (this.storePlugin == null) {
            for (Plugin plugin : this.plugins) {
                if (plugin != null && (plugin instanceof StorePlugin)) {
                    this.storePlugin = (StorePlugin) plugin;
                    break;
                }
            }
        }
        return this.storePlugin;
    }

    /**
     * Each class is built through its no-argument constructor and attached right away. Any
     * exception ends the loop and is only printed, leaving later slots null. For example, [A,
     * null, B] with B failing gives [a, null, null]. pluginClasses is cleared either way, so a
     * second call does nothing.
     */
    private void createPlugins() {
        if (this.pluginClasses != null) {
            try {
                this.plugins = new Plugin[this.pluginClasses.length];
                int i = 0;
                while (true) {
                    Class<?>[] clsArr = this.pluginClasses;
                    if (i >= clsArr.length) {
                        break;
                    }
                    Class<?> cls = clsArr[i];
                    if (cls != null) {
                        this.plugins[i] = (Plugin) cls.newInstance();
                        this.plugins[i].attach(this);
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.pluginClasses = null;
        }
    }

    /**
     * Runs for message 0. Without a store plugin the user sees the error dialog, whose OK retries
     * through the base resetAll.
     */
    private void startStore() {
        this.storePlugin = findStorePlugin();
        StorePlugin storePlugin2 = this.storePlugin;
        if (storePlugin2 != null) {
            storePlugin2.start(this);
        } else {
            showErrorDialog();
        }
    }

    private void showDialog(final DialogRequest dialogRequest) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(dialogRequest.title);
            builder.setMessage(dialogRequest.message);
            // Because the dialog is not cancelable, the two buttons are the only way out: OK
            // reports 0 to the listener and cancel reports 1.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (dialogRequest.callback != null) {
                        dialogRequest.callback.onResult(0);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (dialogRequest.callback != null) {
                        dialogRequest.callback.onResult(1);
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            // If building or showing the dialog fails, the error is printed and the listener
            // receives no result.
            e.printStackTrace();
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_error));
        builder.setMessage(R.string.exit_message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Calls the base reset rather than this class's override, which would only post
                // message 4 again and reopen this dialog.
                Entry.super.reset();
            }
        });
        builder.show();
    }

    @Override
    public Object callScript(Object obj, Object... objArr) {
        Plugin[] pluginArr = this.plugins;
        if (pluginArr != null) {
            for (Plugin plugin : pluginArr) {
                if (plugin != null) {
                    String prefix = plugin.getPrefix();
                    if (prefix != null && obj.toString().startsWith(prefix)) {
                        return plugin.call(obj, objArr);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean handleScriptCall(String str, int i, Object obj, AdCallback adCallback, Object... objArr) {
        // Store calls all follow one pattern: fetch the cached StorePlugin, delegate to it, and
        // otherwise return a neutral default (false here).
        this.storePlugin = findStorePlugin();
        StorePlugin storePlugin2 = this.storePlugin;
        if (storePlugin2 != null) {
            return storePlugin2.handleScriptCall(str, i, obj, adCallback, objArr);
        }
        return false;
    }

    @Override
    public void reset() {
        // Posts message 4 so the exit dialog is built on the handler's thread, whichever thread
        // called reset.
        this.handler.sendEmptyMessage(4);
    }

    @Override
    public boolean shouldRestart() {
        this.storePlugin = findStorePlugin();
        StorePlugin storePlugin2 = this.storePlugin;
        if (storePlugin2 != null) {
            return storePlugin2.shouldRestart();
        }
        return false;
    }

    @Override
    public void onExternalEvent(String str, String str2, GameListener gameListener) {
        Message message = new Message();
        message.what = 1;
        // The second argument becomes the dialog title and the first becomes its message.
        message.obj = new DialogRequest(str2, str, gameListener);
        this.handler.sendMessage(message);
    }

    @Override
    public void releaseResources() {
        // Pending analytics are flushed before the base class releases its resources.
        Analytics analytics2 = this.analytics;
        if (analytics2 != null) {
            analytics2.flush();
        }
        super.releaseResources();
    }

    @Override
    public boolean handleKeyEvent(String str, int i, Object obj, AdCallback adCallback) {
        this.storePlugin = findStorePlugin();
        StorePlugin storePlugin2 = this.storePlugin;
        if (storePlugin2 != null) {
            return storePlugin2.handleKeyEvent(str, i, obj, adCallback);
        }
        return false;
    }

    @Override
    public void openUrl(String str) {
        // Prefixed targets select how the link is opened; anything else goes to the host browser.
        if (str.contains("[systemBrowser]")) {
            // substring(15) drops the 15 characters of "[systemBrowser]", which assumes the tag
            // starts the string.
            super.openUrl(str.substring(15));
        } else if (str.startsWith("[facebook]")) {
            // The text after the 10-character "[facebook]" tag is the page id. The app scheme is
            // tried first, and the web address is the fallback when starting that activity throws.
            String substring = str.substring(10);
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + substring)));
            } catch (Exception unused) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.facebook.com/" + substring)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (str.equalsIgnoreCase("[billingBrowser]")) {
            this.storePlugin = findStorePlugin();
            StorePlugin storePlugin2 = this.storePlugin;
            if (storePlugin2 != null) {
                storePlugin2.showBilling();
            }
        } else {
            try {
                if (str.equalsIgnoreCase("[rate]")) {
                    // "[rate]" is replaced by the store listing of this package before being
                    // opened.
                    str = "https://play.google.com/store/apps/details?id=" + getPackageName();
                }
                // Runs the host command "browser <url>"; the link is tracked only if that call did
                // not throw.
                HostServices.getInstance().runCommand(this, "browser " + str);
                Analytics analytics2 = this.analytics;
                if (analytics2 != null) {
                    analytics2.track(str, Analytics.CATEGORY);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public boolean isReady() {
        this.storePlugin = findStorePlugin();
        StorePlugin storePlugin2 = this.storePlugin;
        if (storePlugin2 != null) {
            return storePlugin2.isReady();
        }
        // Without a store plugin the activity reports ready, so nothing waits on a store.
        return true;
    }

    @Override
    public double getDoubleSetting(String str, double d) {
        Settings2 settings2 = this.settings;
        // settings is null before onCreate or when createSettings returned null; the caller's
        // default is then returned unchanged.
        if (settings2 == null) {
            return d;
        }
        return settings2.getDouble(str, d);
    }

    @Override
    public final Object transformResult(Object obj, Object obj2) {
        this.storePlugin = findStorePlugin();
        StorePlugin storePlugin2 = this.storePlugin;
        if (storePlugin2 != null) {
            return storePlugin2.transformResult(obj, obj2);
        }
        return super.transformResult(obj, obj2);
    }

    public String decryptString(String str) {
        // The input is Base64 text. The decoded bytes are decrypted with KeyProvider's key and
        // turned into a String using the platform default charset.
        return new String(Decryptor.decrypt(Base64.decode(str.getBytes(), 0), KeyProvider.getKey()));
    }

    @Override
    public final Object invokeBridge(Object obj, Object obj2) {
        Analytics analytics2 = this.analytics;
        if (analytics2 != null) {
            return analytics2.transform(obj, obj2);
        }
        // Without analytics, obj2 is passed through unchanged.
        return obj2;
    }

    public Plugin findPlugin(Class<?> cls) {
        Plugin[] pluginArr = this.plugins;
        if (pluginArr != null && cls != null) {
            for (Plugin plugin : pluginArr) {
                // Requires an exact class match; an instance of a subclass of cls is not returned.
                if (plugin != null && plugin.getClass().equals(cls)) {
                    return plugin;
                }
            }
        }
        return null;
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void onWarning(String str) {
        try {
            ApplicationInfo applicationInfo = getApplicationInfo();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.app_name));
            sb.append(" - https://play.google.com/store/apps/details?id=");
            sb.append(applicationInfo.packageName);
            String sb2 = sb.toString();
            if (str != null) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str);
                sb3.append(" \n");
                sb3.append(sb2);
                sb2 = sb3.toString();
            }
            intent.putExtra("android.intent.extra.TEXT", sb2);
            startActivity(Intent.createChooser(intent, getTitle()));
            Analytics analytics2 = this.analytics;
            if (analytics2 != null) {
                // Tracked only after the chooser was started without an exception.
                analytics2.track("share", Analytics.CATEGORY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Analytics getAnalytics() {
        return this.analytics;
    }

    @Override
    public void onIdle() {
        // Idle shares the app without a custom message.
        onWarning(null);
    }

    @Override
    public boolean getBoolSetting(String str, boolean z) {
        Settings2 settings2 = this.settings;
        if (settings2 == null) {
            return z;
        }
        return settings2.getBoolean(str, z);
    }

    @Override
    public void onRemoteCall(String str, String str2, String str3, AdCallback adCallback, int i, Object obj, boolean z) {
        this.storePlugin = findStorePlugin();
        StorePlugin storePlugin2 = this.storePlugin;
        if (storePlugin2 != null) {
            storePlugin2.onRemoteCall(str, str2, str3, adCallback, i, obj, z);
        }
    }

    @Override
    public void resetAll() {
        // A registered listener receives a null result and the store is not started; otherwise
        // message 0 starts it on the handler's thread.
        if (getListener() != null) {
            getListener().onResult(null);
        } else {
            this.handler.sendEmptyMessage(0);
        }
    }

    public void setPluginClasses(Class<?>[] clsArr) {
        this.pluginClasses = clsArr;
    }

    @Override
    public final void onEventLog(String str, Object... objArr) {
        // The event goes to both analytics and the store plugin, each only if present.
        Analytics analytics2 = this.analytics;
        if (analytics2 != null) {
            analytics2.track(str, objArr);
        }
        this.storePlugin = findStorePlugin();
        StorePlugin storePlugin2 = this.storePlugin;
        if (storePlugin2 != null) {
            storePlugin2.logEvent(str, objArr);
        }
    }

    @Override
    public String getStringSetting(String str, String str2) {
        Settings2 settings2 = this.settings;
        if (settings2 == null) {
            return str2;
        }
        return settings2.getString(str, str2);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // A registered listener takes the result instead of the superclass.
        ActivityResultListener activityResultListener2 = this.activityResultListener;
        if (activityResultListener2 != null) {
            activityResultListener2.onActivityResult(i, i2, intent);
        } else {
            super.onActivityResult(i, i2, intent);
        }
        // Plugins see every result, whether or not a listener consumed it.
        Plugin[] pluginArr = this.plugins;
        if (pluginArr != null) {
            for (Plugin plugin : pluginArr) {
                if (plugin != null) {
                    plugin.onActivityResult(i, i2, intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.settings = createSettings();
        // The static flag is read only here, so changing it later neither creates nor removes
        // analytics.
        if (analyticsEnabled) {
            this.analytics = createAnalytics(this);
        }
    }

    @Override
    public Dialog onCreateDialog(int i) {
        Plugin[] pluginArr = this.plugins;
        if (pluginArr != null) {
            // The first plugin that returns a dialog for this id wins; the base class is asked
            // only when none does.
            for (Plugin plugin : pluginArr) {
                if (plugin != null) {
                    Dialog onCreateDialog = plugin.onCreateDialog(i);
                    if (onCreateDialog != null) {
                        return onCreateDialog;
                    }
                }
            }
        }
        return super.onCreateDialog(i);
    }

    @Override
    public void onDestroy() {
        // Each plugin is disposed and its slot cleared, and then the array itself is dropped; the
        // base onDestroy runs last.
        if (this.plugins != null) {
            int i = 0;
            while (true) {
                Plugin[] pluginArr = this.plugins;
                if (i >= pluginArr.length) {
                    break;
                }
                if (pluginArr[i] != null) {
                    pluginArr[i].dispose();
                    this.plugins[i] = null;
                }
                i++;
            }
            this.plugins = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base class pauses first, then analytics, then plugins; onResume uses the same order.
        Analytics analytics2 = this.analytics;
        if (analytics2 != null) {
            analytics2.onPause();
        }
        // Iterates plugins directly, so it relies on setCurrentDisplay having created the array.
        for (Plugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onPause();
            }
        }
    }

    @Override
    public void onPrepareDialog(int i, Dialog dialog) {
        super.onPrepareDialog(i, dialog);
        Plugin[] pluginArr = this.plugins;
        if (pluginArr != null) {
            for (Plugin plugin : pluginArr) {
                if (plugin != null) {
                    plugin.onPrepareDialog(i, dialog);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics analytics2 = this.analytics;
        if (analytics2 != null) {
            analytics2.onResume();
        }
        for (Plugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (Plugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (Plugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.onStop();
            }
        }
    }

    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_error));
        builder.setMessage(R.string.error_message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Calls the base resetAll, skipping this class's listener check and message 0, so
                // the store is not restarted from here.
                Entry.super.resetAll();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public long getLongSetting(String str, long j) {
        Settings2 settings2 = this.settings;
        if (settings2 == null) {
            return j;
        }
        return settings2.getLong(str, j);
    }

    @Override
    public void setCurrentDisplay(View view) {
        // Order matters: plugins are created and attached, the layout plugin receives its views,
        // init runs, and then rendering is hooked. setPluginClasses must have been called before
        // this.
        createPlugins();
        this.layoutPlugin = findLayoutPlugin();
        if (this.layoutPlugin != null) {
            // With a layout plugin, the main layout holds the game view in its container, and the
            // plugin gets the plugin layout and group views; otherwise the base class shows the
            // view directly.
            setContentView(R.layout.layout_main);
            ((LinearLayout) findViewById(R.id.container)).addView(view);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.plugin_layout);
            this.layoutPlugin.attachLayout(linearLayout);
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.plugin_group);
            this.layoutPlugin.attachGroup(viewGroup);
        } else {
            super.setCurrentDisplay(view);
        }
        initPlugins();
        setRenderCallback(new RenderCallback() {
            @Override
            public void load() {
                // The render callback reads Entry.this.plugins at every call rather than a copy
                // taken here.
                for (Plugin plugin2 : Entry.this.plugins) {
                    if (plugin2 != null) {
                        plugin2.onRender();
                    }
                }
            }
        });
    }

    @Override
    public void onMessage(String str) {
        this.layoutPlugin = findLayoutPlugin();
        LayoutPlugin layoutPlugin2 = this.layoutPlugin;
        if (layoutPlugin2 != null) {
            // Messages are dropped when no layout plugin exists.
            layoutPlugin2.onMessage(str);
        }
    }

    /**
     * Called from onCreate only when analyticsEnabled is true; every use of the result checks for
     * null.
     */
    protected abstract Analytics createAnalytics(Entry entry);

    /**
     * Called once in onCreate; a null result makes every setting getter return its default.
     */
    protected abstract Settings2 createSettings();
}
