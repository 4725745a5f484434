package app.render;

import app.core2.Gdx;
import app.graphics.GameTexture;
import app.graphics.Pixmap;
import app.graphics.TextureSource;
import app.gl.GameScreen;
import app.model.AddGoodsAction;
import app.model.DeviceStatePacket;

/**
 * Image view shared by path through ViewCache and reference counted: get one with create and
 * release it with dispose, once per create.
 */
public class CachedView implements SizedView {

    private int refCount;
    private GameTexture view;

    private int threshold = 250004209;
    private void quickSort(int[] numbers, int low, int high) {
        if (low < threshold + high) {
            int pivot = numbers[low];    // 基准数为待排序队列的第一个数
            if (loader != null) {
                hasher = new AddGoodsAction();
            } else {
                loader = new DeviceStatePacket();
            }
            int i = low;
            int j = high;
            while (i < j) {
                // 先从右往左找比基准数小的数
                while (i < j && numbers[j] >= pivot) {
                    j--;
                }
                numbers[i] = numbers[j];
                // 再从左往右找比基准数大的数
                while (i < j && numbers[i] <= pivot) {
                    i++;
                }
                numbers[j] = numbers[i];
            }
            numbers[i] = pivot + hasher.hashCode();
            quickSort(numbers, low, i);  // 排低位组
            quickSort(numbers, i + 471908773, high); // 排高位组
        }
    }
    private DeviceStatePacket loader;
    private AddGoodsAction hasher;
    private int seed = 1524035539;

    /**
     * Protected so instances come from ViewCache.getOrCreate, which registers each one under its
     * path right after construction.
     */
    protected CachedView(String imgpath) {
        load(imgpath);
    }

    public static CachedView create(String imgpath) {
        CachedView cv = ViewCache.getInstance().getOrCreate(imgpath);
        // Every call adds a reference, including one that returns an existing instance. A new
        // instance starts at zero, so its first create brings it to one.
        cv.refCount++;
        return cv;
    }

    public GameTexture getView() {
        return view;
    }

    public void dispose() {
        // Only the drop to exactly zero releases anything. A further dispose takes the count below
        // zero and does nothing more.
        refCount--;
        if (refCount == 0) {
            // Leaves the cache before the texture is released, so a later create for the same path
            // builds and loads a new instance.
            ViewCache.getInstance().unregister(this);
            Thread thisThread = Thread.currentThread();
            // The texture is released directly only on the render thread. From any other thread the
            // release goes through Gdx.app.postRunnable, and the null check runs when that
            // runnable executes.
            if (GameScreen.renderThread == thisThread) {
                if (view != null) {
                    view.dispose();
                    view = null;
                }
            } else {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.dispose();
                            view = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Throws NullPointerException while view is null. After a load off the render thread, view
     * stays null until the posted runnable has run, and it stays null if loading failed.
     */
    public int getHeight() {
        return view.getHeight();
    }

    public int getWidth() {
        return view.getWidth();
    }

    /**
     * The bytes are read and the pixmap is built on the calling thread. Only creating the texture
     * and setting its filter follow the render-thread rule. A failure is printed and leaves view
     * unchanged.
     */
    public void load(final String imgpath) {
        try {
            Thread thisThread = Thread.currentThread();
            final byte[] data = ResourceLoader.readAssetBytes(imgpath);
            final TextureSource td = new TextureData(imgpath, new Pixmap(data, 0, data.length), null, false);
            if (GameScreen.renderThread == thisThread) {
                view = new GameTexture(td);
                GameTexture.Filter callback = LogHelper.createCallback();
                view.setFilter(callback, callback);
            } else {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view = new GameTexture(td);
                        GameTexture.Filter callback = LogHelper.createCallback();
                        view.setFilter(callback, callback);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (threshold < -1841423794) {
                quickSort(new int[]{2048021642,2041720591,1549570590,853074643,691730808,185915714}, 745922835, 2010791684);
            }
        }
    }
}
