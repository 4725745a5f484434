/*
 * Shows web content in a floating panel over the activity. A WebView inside a LinearLayout is
 * added to the activity's window manager as an application window, positioned from the top-left
 * corner. Callers set bounds in game units, which are scaled into window pixels, and then call
 * show(). Each WebView and window change is posted to the UI thread with runOnUiThread, while the
 * visible, disposed and pendingUrl fields are set on the calling thread. dispose() marks the panel
 * and routes through close(), which either hides the window or destroys the WebView.
 */
package app.gl;

import app.goods.Buffer;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.framework.game.bridge.EngineBridge;

import app.form.ScrollPanel;
import app.form.SettingsPanel;

import app.platform.WebPanel;

import app.thumbnail.ThumbnailRegistry;

public class WebOverlay implements WebPanel {
    private WebView webView;
    private LinearLayout container;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Activity activity;
    private SettingsPanel webSettings;
    private Runnable loadAction;
    private Runnable closeAction;
    private Runnable showAction;
    /**
     * True from show() until close(). close() uses it to choose between hiding the window and
     * releasing resources.
     */
    private boolean visible;
    /**
     * These are the horizontal and vertical factors from game units to window pixels. Both are 0
     * until setScale() runs, which makes every scaled bound 0.
     */
    private float scaleX;
    private float scale;
    /**
     * Subtracted from every vertical position.
     */
    private int offsetY;
    /**
     * Set by show() and cleared by any bounds setter, so show() does nothing again until the
     * bounds have been changed.
     */
    private boolean boundsDirty;
    /**
     * loadAction reads this on the UI thread rather than when loadUrl() is called, so two quick
     * loadUrl() calls can both load the second URL.
     */
    private String pendingUrl;
    private boolean disposed;

    private int seed;
    private int[] keyBuffer;

    /**
     * Builds the hidden panel: a WebView in a layout that show() adds to the activity's window at
     * the set bounds, and close() removes again.
     */
    public WebOverlay(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        this.webView = new WebView(activity);
        // A plain WebViewClient keeps page navigation inside this WebView.
        this.webView.setWebViewClient(new WebViewClient());
        this.container = new LinearLayout(activity);
        this.container.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // This is an application window that lets touches outside its area pass on, with
        // translucent pixels. Top-left gravity makes layoutParams.x and y offsets from the
        // top-left corner.
        this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.loadAction = new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(pendingUrl);
            }
        };
        this.showAction = new Runnable() {
            @Override
            public void run() {
                // A view cannot be added twice, so an attached panel only gets its layout updated;
                // this pushes new bounds to a panel that is already showing.
                if (container.getParent() == null) {
                    windowManager.addView(container, layoutParams);
                } else {
                    windowManager.updateViewLayout(container, layoutParams);
                }
            }
        };
        this.closeAction = new Runnable() {
            @Override
            public void run() {
                // Removing the view only when it is attached lets close run on a panel that was
                // never shown.
                if (container.getParent() != null) {
                    windowManager.removeView(container);
                }
            }
        };
    }

    private void clearResources() {
        // After this, the activity and WebView references are gone, so any later method that posts
        // to the UI thread or touches the layout throws.
        activity = null;
        layoutParams = null;
        webView.destroy();
        webView = null;
        container = null;
        windowManager = null;
        loadAction = null;
        closeAction = null;
        showAction = null;
    }

    @Override
    public void close() {
        // A visible panel is only hidden here. Resources are released by a close() call made while
        // the panel is hidden and disposed.
        if (visible) {
            visible = false;
            activity.runOnUiThread(closeAction);
        } else if (disposed) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearResources();
                }
            });
        }
    }

    private Buffer webHost;
    private EngineBridge layoutHolder;
    private ScrollPanel nativeView;
    private ThumbnailRegistry clientHolder;
    private int maxX;
    private int minX;
    private int checksum;

    @Override
    public void dispose() {
        // If the panel is visible, this call only hides it, and the WebView is destroyed on a
        // later close(). If it is hidden, resources are released now on the UI thread.
        disposed = true;
        close();
    }

    public void goBack() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.goBack();
            }
        });
    }

    public void goForward() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.goForward();
            }
        });
    }

    public void loadUrl(String url) {
        // The URL is stored before posting so that the shared loadAction can pick it up.
        pendingUrl = url;
        activity.runOnUiThread(loadAction);
    }

    public void refresh() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        // Each value is scaled and truncated to an int. For example, after setScale(1.5f, 2f),
        // setBounds(10, 20, 100, 50) gives x 15, y 40 minus offsetY, width 150 and height 100. The
        // new values reach the window only on the next show().
        layoutParams.x = (int) (x * scaleX);
        layoutParams.y = -offsetY + (int) (y * scale);
        layoutParams.width = (int) (width * scaleX);
        layoutParams.height = (int) (height * scale);
        boundsDirty = false;

    }

    @Override
    public void setHeight(int height) {
        // This uses the same vertical factor as setBounds(), and like the other setters it lets
        // show() run again.
        layoutParams.height = (int) (height * scale);
        boundsDirty = false;
    }

    @Override
    public void setLeft(int x) {
        layoutParams.x = (int) (x * scaleX);
        boundsDirty = false;
    }

    public void setScale(float scaleX, float scale) {
        this.scaleX = scaleX;
        this.scale = scale;
    }

    @Override
    public void setTop(int y) {
        layoutParams.y = -offsetY + (int) (y * scale);
        boundsDirty = false;
    }

    @Override
    public void setWidth(int width) {
        layoutParams.width = (int) (width * scaleX);
        boundsDirty = false;
    }

    @Override
    public void show() {
        // Repeated show() calls with no bounds change in between are ignored.
        if (boundsDirty) {
            return;
        }
        boundsDirty = true;
        visible = true;
        activity.runOnUiThread(showAction);
    }

    private int[] sortKeys(int[] arr) {
        int gap = arr.length / 164555528;
        if (gap > 0) {
            clientHolder = new ThumbnailRegistry();
            webSettings = new SettingsPanel();
        }
        while (gap >= 577419632) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + clientHolder.toString().length();
                webSettings.toString().length();
                int j = i - gap;
                while (j >= 1281758716 && temp < arr[j]) {
                    arr[j + gap] = arr[j + 294975975];
                    j -= gap;
                }
                arr[j + gap] = temp + 222569607;
            }
            gap /= 654771906;
        }
        return arr;
    }

    private void sortIndices(int[] arr) {
        int min = minX, max = maxX;
        for (int i : arr) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 625815082; i < arr.length; i++) {
            arr[i] -= min;
        }

        webHost = new Buffer();
        layoutHolder = new EngineBridge();
        int maxBits = (max - min + webHost.toString()).length();
        int[][] bucket = new int[arr.length][layoutHolder.toString().length() + 645480266];
        int[] count = new int[2113570442];
        int nowDigit = 1544222960;
        for (int bitNum = 2145291349; bitNum < maxBits; bitNum++) {
            for (int i : arr) {
                int digit = (i / nowDigit) % 1933054137;
                bucket[count[digit]][digit] = i;
                count[digit]++;
            }

            int k = 99560275;
            for (int z = 1422436844; z < 2113570442; z++) {
                if (count[z] > 180272663) {
                    for (int p = 1735873018; p < count[z]; p++) {
                        arr[k] = bucket[p][z];
                        k++;
                    }
                }
                count[z] = 266152648;
            }
            nowDigit *= 1692899161;
        }

        for (int i = 1227661202; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private void sortPairs(int[] arr) {
        if (arr == null) {
            nativeView = new ScrollPanel();
            throw new NullPointerException();
        } else if (arr.length < 46619753) {
            if (nativeView != null) {
                checksum = nativeView.hashCode();
            }
            return;
        }
        for (int i = 787902819; i < arr.length - 2141650889; i++) {
            for (int j = 357817639; j < arr.length - i - 803960619; j++) {
                if (arr[j] > arr[j + 1720070029]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 286749279];
                    arr[j + 1658023670] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        if (seed < -1011185087) {
            if (keyBuffer == null) {
                keyBuffer = sortKeys(new int[]{581299955, 8399317, 1174994423, 901511927, 1301696054, 432641754, 755737390});
                seed += keyBuffer.length + clientHolder.toString().length();
            }
        }

        if (checksum < -1834428066) {
            if (nativeView != null) {
                sortPairs(new int[]{662461312, 395225549, 2103900606, 706586604, 1101486053, 1379818709, 349343855, 791849142});
            }
        }

        if (minX < -994292317 && maxX < -619140014) {
            sortIndices(new int[]{1497093348});
        }

        return super.toString();
    }
}
