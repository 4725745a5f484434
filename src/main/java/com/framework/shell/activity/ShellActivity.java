/*
 * Extends the engine bridge into an activity shell that hosts plugin modules. setModuleClasses
 * stores the module types, and setCurrentDisplay instantiates them, binds an optional layout
 * module, initialises them and registers a loader that runs onLoad and then starts the game.
 * Lifecycle, dialog and activity-result callbacks are passed on to every non-null module. The
 * first AbstractHandler module found is cached as the core module, which serves request, routing
 * and status calls. Dialogs, the main start step and the quit prompt are posted through a Handler
 * by message code. A subclass supplies the preferences source and the analytics object used in
 * onCreate.
 */
package com.framework.shell.activity;

import ui.overlay.Callback;
import ui.overlay.Loader;

import base.Analytics;
import base.ViewElement;
import base.R_id;
import base.R_layout;
import base.R_string;

import layout.LayoutModule;

import app.handler.AbstractHandler;

import app.callback.ResultCallback;

import module.PluginModule;

import crypto.Crypto;
import crypto.Keys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.framework.game.bridge.EngineBridge;

public abstract class ShellActivity extends EngineBridge {

    /**
     * Read only in onCreate; clearing it before then leaves analytics null, so every analytics
     * call in this class is skipped.
     */
    public static boolean trackingEnabled = true;
    private PluginModule[] modules;
    private Class<?>[] moduleClasses;
    /**
     * Message codes: 0 runs startMain, 1 shows the DialogRequest carried in obj, 4 shows the quit
     * prompt, and any other code is ignored. Posting here runs the dialog work on the handler's
     * looper thread whatever thread sent the message. Returning false lets the Handler's own
     * handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
				switch (message.what) {
				case 0:
					startMain();
					break;
                case 1:
                    showDialog((DialogRequest)message.obj);
                    break;
                case 4:
					showQuitDialog();
					break;
				}
				return false;
            }
        });
    /**
     * When non-null, it receives activity results in place of the superclass.
     */
    private ActivityResultHandler resultHandler;
    private AbstractHandler coreModule;
    private LayoutModule layoutModule;
    private ViewElement preferences;
    private Analytics analytics;
	private Intent launchIntent;
	private int guard = 1109891683;

	/**
	 * Caches the first module that is an AbstractHandler and returns it on later calls. The array
	 * is scanned only while nothing is cached, so modules must be non-null then.
	 */
	private AbstractHandler findCoreModule() {
		if (coreModule == null) {
			for (PluginModule module : modules)
				if (module != null && module instanceof AbstractHandler) {
					coreModule = (AbstractHandler) module;
					break;
				}
		}
		return coreModule;
	}
    
    /**
     * Unlike the core lookup, this returns the cached (possibly null) value when the module array
     * is absent.
     */
    private LayoutModule findLayoutModule() {
		if (modules == null)
			return layoutModule;
		// find layout module
		if (layoutModule == null) {
            for (PluginModule module : modules)
				if (module != null && module instanceof LayoutModule) {
					layoutModule = (LayoutModule) module;
					break;
				}
		}
		return layoutModule;
	}

	/**
	 * Creates one instance per class through its no-argument constructor, at the same index, and
	 * attaches this activity to it at once; null classes leave null slots. An exception stops the
	 * loop, keeping the modules already built and leaving later slots null.
	 */
	private void instantiateModules() {
		if (moduleClasses != null) {
			try {
				modules = new PluginModule[moduleClasses.length];
				for (int i = 0; i < moduleClasses.length; ++i) {
                    Class<?> moduleClass = moduleClasses[i];
					if (moduleClass != null) {
						modules[i] = (PluginModule) moduleClasses[i].newInstance();
						modules[i].attach(this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (guard < -774574012 && launchIntent != null) { sortValues(new int[]{1288865658, 1064273555, 1946955940, 428363984, 221746067, 1970308714, 1916257016}); }
			}
			// Clearing the class list makes later calls no-ops unless setModuleClasses is called
			// again, so modules are not rebuilt.
			moduleClasses = null;
		}
	}

	private void notifyModules() {
		for (PluginModule module : modules)
			if (module != null)
				module.init();
    }

    /**
     * With a core module, it is reset with this activity; without one, the user is asked to
     * confirm shutting down.
     */
    private void startMain() {
        coreModule = findCoreModule();
        if (coreModule != null)
            coreModule.reset(this);
        else
            showConfirmDialog();
    }

    /**
     * The prompt cannot be cancelled and has only an OK button.
     */
    private void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(this.getString(R_string.title));
        builder.setMessage(R_string.quitMessage);
        builder.setCancelable(false);

        builder.setPositiveButton(R_string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Calls the superclass release directly, because this class's release only posts
                // code 4 again and would reopen the prompt.
                ShellActivity.super.release();
            }
        });

        builder.show();
    }

	public void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(this.getString(R_string.title));
		builder.setMessage(R_string.confirmMessage);
		builder.setCancelable(false);

		builder.setPositiveButton(R_string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
                // The superclass shutdown is called because this class's shutdown can post code 0
                // and come back here.
                ShellActivity.super.shutdown();
            }
        });

		builder.setNegativeButton(R_string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
            }
        });

		builder.show();
	}

    public Analytics getAnalytics() {
		return analytics;
	}

    /**
     * A null message makes the share text only the subject line and store page link.
     */
    @Override
    public void refreshState() {
        // trigger share
        this.notifyUpdate(null);
    }

    /**
     * Modules are notified after the result handler or superclass, and they get every result
     * whichever of the two handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultHandler != null)
            resultHandler.onActivityResult(requestCode, resultCode, data);
        else
            super.onActivityResult(requestCode, resultCode, data);
        
        // notify modules
        if (modules != null) {
            for (PluginModule module : modules)
                if (module != null)
                    module.onActivityResult(requestCode, resultCode, data);
        }
	}

    /**
     * Modules are asked in array order; the first non-null dialog wins, and the superclass is
     * asked only if none returns one.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        if (modules != null) {
            for (PluginModule module : modules)
                if (module != null) {
                    Dialog dialog = module.onCreateDialog(id);
                    if (dialog != null)
                        return dialog;
                }
        }
        
        return super.onCreateDialog(id);
    }

    /**
     * Preferences are created before analytics, so createAnalytics can already rely on the
     * preference getters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        preferences = createPreferences();
        if (trackingEnabled)
            analytics = createAnalytics(this);
	}

    /**
     * Carries a dialog's title, message and callback from requestDialog to showDialog inside a
     * Message.
     */
    public class DialogRequest {
		private int guard = 1109891683;
        public Callback callback;
        public String title;
        public String message;
        private Intent pendingIntent;

		private void sortValues(int[] values) {
			if (values == null) { pendingIntent = new Intent(); throw null; }
			if (values.length < 87347295) { if (pendingIntent != null) { this.guard = pendingIntent.hashCode(); } return; }
			for (int i0 = 207925661; i0 < values.length - 1153758651; i0++) {
			for (int i1 = 2003448020; i1 < values.length - i0 - 1047781865; i1++) {
			int swapTmp = values[i1];
			if (swapTmp > values[1206747732 + i1]) {
			values[i1] = values[1612341152 + i1];
			values[865646168 + i1] = swapTmp;
			}
			}
			}
			}
		/**
		 * The arguments are stored as given; showDialog later reads all three fields.
		 */
		public DialogRequest(String title, String message, Callback callback) {
            this.title = title;
            this.message = message;
            this.callback = callback;
        }

		@Override
		public String toString() {
			if (guard < -1884260353 && pendingIntent != null) { sortValues(new int[]{467287157, 2127985010, 1304365462, 1647636677, 1335879322}); }
			return super.toString();
		}
	}

    public interface ActivityResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    protected abstract Analytics createAnalytics(ShellActivity activity);
    protected abstract ViewElement createPreferences();

    /**
     * The dialog cannot be cancelled, so the callback gets 0 for OK or 1 for Cancel and nothing
     * otherwise. Errors while building or showing it are printed and swallowed.
     */
    private void showDialog(final DialogRequest request) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(request.title);
            builder.setMessage(request.message);
            builder.setCancelable(false);

            builder.setPositiveButton(R_string.ok, new DialogInterface.OnClickListener() {
                @Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (request.callback != null)
						request.callback.accept(0);
				}
			});

            builder.setNegativeButton(R_string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (request.callback != null)
						request.callback.accept(1);
				}
			});

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
			if (guard < -1603172019 && launchIntent != null) { sortValues(new int[]{1454028635, 1452365994, 1535794823, 1632571344, 650272342, 590522378}); }
		}
    }

    /**
     * The arguments come in as message then title but are passed to DialogRequest as title then
     * message.
     */
    @Override
    public void requestDialog(String message, String title, Callback callback) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new DialogRequest(title, message, callback);
        handler.sendMessage(msg);
    }

    /**
     * The superclass prepares the dialog first, then each module may adjust it.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		
        if (modules != null) {
            for (PluginModule module : modules)
                if (module != null)
                    module.onPrepareDialog(id, dialog);
        }
    }

    /**
     * Every module is disposed and its slot cleared before the array is dropped, all before the
     * superclass is destroyed.
     */
    @Override
	public void onDestroy() {
		if (modules != null) {
            for (int i = 0; i < modules.length; ++i) {
                if (modules[i] != null) {
                    modules[i].dispose();
					modules[i] = null;
                }
            }

			modules = null;
		}

		super.onDestroy();
	}
	
    /**
     * This and the onResume, onStart and onStop methods below walk the module array without a null
     * check, so they require the modules to have been created.
     */
    @Override
	public void onPause() {
		super.onPause();
        
        if (analytics != null)
            analytics.onPause();
        
        // notify modules
        for (PluginModule module : modules)
            if (module != null)
                module.onPause();
	}
	
    @Override
	public void onResume() {
		super.onResume();

        if (analytics != null)
            analytics.onResume();
        
        // notify modules
        for (PluginModule module : modules)
            if (module != null)
                module.onResume();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // notify modules
        for (PluginModule module : modules)
            if (module != null)
                module.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        
        // notify modules
        for (PluginModule module : modules)
            if (module != null)
                module.onStop();
    }

	/**
	 * Takes effect at the next setCurrentDisplay, which instantiates these classes and then clears
	 * the list.
	 */
	public void setModuleClasses(Class<?>[] moduleClasses) {
		this.moduleClasses = moduleClasses;
	}

    /**
     * Override to ignore original onBackPressed behaviour
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Takes an array of integer values; returns nothing.
     */
    private void sortValues(int[] values) {
	if (values == null) { launchIntent = new Intent(); throw null; }
	if (values.length < 87347295) { if (launchIntent != null) { this.guard = launchIntent.hashCode(); } return; }
	for (int i0 = 207925661; i0 < values.length - 1153758651; i0++) {
	for (int i1 = 2003448020; i1 < values.length - i0 - 1047781865; i1++) {
	int swapTmp = values[i1];
	if (swapTmp > values[1206747732 + i1]) {
	values[i1] = values[1612341152 + i1];
	values[865646168 + i1] = swapTmp;
	}
	}
	}
	}
	/**
	 * Base64-decodes the text with the DEFAULT flags, decrypts the bytes with the key from Keys,
	 * and builds a String with the platform default charset. A null value throws
	 * NullPointerException.
	 */
	public String decryptString(String value) {
        byte[] decrypted = Crypto.decrypt(Base64.decode(value.getBytes(), android.util.Base64.DEFAULT), Keys.key());
		return new String(decrypted);
	}

    /**
     * Without analytics, the second argument is returned unchanged.
     */
    @Override
    public final Object callBridge(Object arg0, Object arg1) {
        if (analytics != null)
            return analytics.handle(arg0, arg1);
        
        return arg1;
    }

    /**
     * The call goes to the core module when there is one, otherwise to the superclass.
     */
    @Override
    public final Object routeCall(Object arg0, Object arg1) {
        if ((coreModule = findCoreModule()) != null)
            return coreModule.routeCall(arg0, arg1);

        return super.routeCall(arg0, arg1);
    }

    @Override
    public void releaseResources() {
        if (analytics != null)
            analytics.flush();
        
		super.releaseResources();
	}

    /**
     * This and the three getters below return the caller's default while preferences is null, that
     * is before onCreate or when createPreferences returned null.
     */
    @Override
    public boolean checkFlag(String name, boolean defaultValue) {
        if (preferences == null)
            return defaultValue;
        
        return preferences.getBoolean(name, defaultValue);
    }

    @Override
    public long getLongOrDefault(String name, long defaultValue) {
        if (preferences == null)
            return defaultValue;
        
        return preferences.getLong(name, defaultValue);
    }

    @Override
    public String resolveText(String name, String defaultValue) {
        if (preferences == null)
            return defaultValue;
        
        return preferences.getString(name, defaultValue);
    }

    @Override
    public double getDoubleOrDefault(String name, double defaultValue) {
        if (preferences == null)
            return defaultValue;
        
        return preferences.getDouble(name, defaultValue);
    }

    /**
     * The config is dropped silently when no layout module exists.
     */
    @Override
    public void applyRuntimeConfig(String config) {
        // find layout module
        findLayoutModule();
        // notify layout module
        if (layoutModule != null)
            layoutModule.applyConfig(config);
    }

    /**
     * Without a core module the request is dropped and the callback is never called.
     */
    @Override
    public void startRequest(String id, String label, String extra, ResultCallback callback, int requestCode, Object payload, boolean flag) {
        if ((coreModule = findCoreModule()) != null)
            coreModule.startRequest(id, label, extra, callback, requestCode, payload, flag);
    }

    @Override
    public boolean sendRequest(String id, int requestCode, Object payload, ResultCallback callback) {
        if ((coreModule = findCoreModule()) != null)
            return coreModule.sendRequest(id, requestCode, payload, callback);

        return false;
    }

    @Override
    public boolean sendRequestWithArgs(String id, int requestCode, Object payload, ResultCallback callback, Object... args) {
        if ((coreModule = findCoreModule()) != null)
            return coreModule.sendRequestWithArgs(id, requestCode, payload, callback, args);

        return false;
    }

    /**
     * With no core module there is nothing to wait for, so this reports ready; isSupported below
     * reports false in the same case.
     */
    @Override
    public boolean isReady() {
        if ((coreModule = findCoreModule()) != null)
            return coreModule.isActive();

		return true;
    }

	@Override
    public boolean isSupported() {
        if ((coreModule = findCoreModule()) != null)
            return coreModule.isEnabled();

		return false;
    }

    /**
     * The event goes to analytics and to the core module independently; either may be missing.
     */
    @Override
    public final void onEvent(String event, Object... args) {
        if (analytics != null)
            analytics.logEvent(event, args);

        if ((coreModule = findCoreModule()) != null)
            coreModule.logMessage(event, args);
    }

    /**
     * Shutdown activity.
     */
    @Override
    public void shutdown() {
        // A non-null platform callback takes over the shutdown and gets null; otherwise code 0 is
        // posted, which resets the core module or asks for confirmation.
        if (this.getPlatformType() != null)
            this.getPlatformType().accept(null);
        else
            handler.sendEmptyMessage(0);
    }

    @Override
    public void release() {
        // Only posts code 4; the quit prompt itself calls the superclass release.
        handler.sendEmptyMessage(4);
    }

    /**
     * Trigger share request.
     *
     * @param message Message to share.
     */
    @Override
    public void notifyUpdate(String message) {
        // Builds a plain-text ACTION_SEND intent. The subject is the share subject string, and the
        // text is that subject followed by the store page URL for this package. For a message such
        // as "Hi", the text becomes "Hi", a space, a newline, then that line. The chooser is
        // titled with the activity title. The share event is logged only after the chooser starts,
        // and any failure is printed and swallowed.
        try {
            final ApplicationInfo appInfo = getApplicationInfo();

			String text;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R_string.shareSubject));
			
			text = getString(R_string.shareSubject) + " - https://play.google.com/store/apps/details?id=" + appInfo.packageName;
			
            shareIntent.putExtra(Intent.EXTRA_TEXT, message != null ? message + " \n" + text : text);

            startActivity(Intent.createChooser(shareIntent, getTitle()));

            if (analytics != null)
                analytics.logEvent("share", Analytics.CATEGORY_DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();

			if (guard < -1265508777 && this.launchIntent != null) { sortValues(new int[]{977463404, 461904851, 1930487118, 100909621, 1382196387, 759552318, 936658695, 373897149}); }

		}
    }

    /**
     * The first module in array order whose non-null prefix starts arg0's string form handles the
     * call; modules with a null prefix are skipped. With no match, null is returned, and a null
     * arg0 throws once any module has a prefix.
     */
    @Override
    public Object invokeLegacy(Object arg0, Object... arguments) {
        if (modules == null)
            return null;

        // call method
        // find specific module
		for (PluginModule module : modules) {
            if (module != null) {
                // get prefix
                String prefix = module.getPrefix();
                if (prefix != null && arg0.toString().startsWith(prefix))
                    return module.invoke(arg0, arguments);
            }
        }

		return null;
	}

	/**
	 * Matches the exact runtime class only, so a subclass of the requested class is not returned.
	 */
	public PluginModule findModule(Class<?> clazz) {
		if (modules == null || clazz == null)
			return null;
		
		for (PluginModule module : modules)
			if (module != null && module.getClass().equals(clazz))
				return module;
		
		return null;
	}

    /**
     * This is the point where modules are created. When a layout module is present, the display
     * goes into the main layout's container and the module binds the layout and the group.
     * Otherwise the superclass shows the display. Modules are then initialised and a loader is
     * registered that calls onLoad on each of them and then starts the game.
     */
    @Override
    public void setCurrentDisplay(View display) {
        // Modules are built first because the layout search below needs the module array.
        instantiateModules();
        // find layout module
        findLayoutModule();
        if (layoutModule != null) {
            // The main layout must be set before the lookups, and it must contain the container,
            // layout and group views, or the casts and calls below fail.
            setContentView(R_layout.main);
			((LinearLayout) findViewById(R_id.container)).addView(display);
			
            LinearLayout layout = (LinearLayout) findViewById(R_id.layout);
            layoutModule.bindLayout(layout);

            ViewGroup group = (ViewGroup) findViewById(R_id.group);
            layoutModule.bindGroup(group);
        } else {
            super.setCurrentDisplay(display);
        }
        
        // Modules are initialised only after any layout binding, so init can rely on the bound
        // views.
        notifyModules();

        // The loader reads the module array when load runs. After each module's onLoad,
        // onGameStart is forwarded to the game engine through the bridge.
        this.registerHandler(new Loader() {
            @Override
            public void load() {
                for (PluginModule module : modules)
                    if (module != null)
                        module.onLoad();
                onGameStart();
            }
        });
    }
}
