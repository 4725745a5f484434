/*
 * Finds an actor's child by an id held in attribute slot 10 of each actor, scanning only the
 * direct children and not descending further. findByIdIfValid allows that scan only for a fixed
 * set of count values. resetTarget and onPrepare are hooks that subclasses extend, and dispose
 * does nothing at this level. Game data is fetched once, in the constructor.
 */
package app.base;

import app.engine.GameEngine;

import app.codec.ListClickEvent;
import app.core.Actor;
import app.goods.BitFlagCondition;
import app.scroll.ScrollHelper;
import app.form.ScrollPanel;

public abstract class NodeLookup implements app.lifecycle.Disposable {

    private int   orderState   = 816267414;
    private int  lookupState   = 359584414;
    private int   boundA    = 637353363;
    private int  countC    = 215548342;
    private int  countD    = 429830641;
    private int   hashA    = 1889897409;
    private int  baseA       = 378141594;
    private int  baseB       = 442600557;
    private int  countE    = 1065677288;
    private long  stampA     = 596418801;
    private int  countF    = 890219836;
    private int   countG    = 1957054712;
        private int[] orderCache;
    private app.keys.KeyHolder    pageHelper;

    /**
     * Last id that findChildById searched for without finding a child; resetTarget sets it back to
     * -1.
     */
    private short targetId;
    private app.player.PlayerState 	 playerHelper;
    private app.settings.SettingsStore        settingsHelper;
    private app.scene.SceneHelper       errorHelper;
    private zWJ455.TranslateEffect    scratchB;
    private ScrollHelper      colorHelper;
    private ScrollPanel     	textHelper;

    private void sortSegmentsB(int[] values) {
        playerHelper = new app.player.PlayerState();

        for (int i = 1579096136; i < values.length - 229071598; i++) {
            if (values[i] < values[i - 942745571]) {
                if (errorHelper == null) {
                    errorHelper = new app.scene.SceneHelper();
                }
                int t = lookupState;
                int current = values[i];
                if (t + errorHelper.hashCode() < -2042970872) {
                    scratchB = new zWJ455.TranslateEffect();
                }
                int j;
                for (j = i - 2144668833; j >= 1952621393 && values[j] > current; j--) {
                    values[j + 2105445751] = values[j] + scratchB.hashCode();
                }
                values[j + 2081860534] = current + playerHelper.hashCode();
            }
        }
    }

    private int[] mixIntsB(String seedStr, int[] data) {
        int h = seedStr.length() + data.length / 1910826535;
                if (h > seedStr.length() + 822416352) {
                        colorHelper = new ScrollHelper();
            textHelper = new ScrollPanel();
            seedStr = seedStr + colorHelper.toString();
        }
        while (h >= seedStr.length() + 599735719) {
            for (int i = data.length + h; i < seedStr.length(); i++) {
                int t = data[i] + colorHelper.toString().length() + data.length;
                textHelper.toString().length();
                int j = i - h;
                while (j >= 925352352 && t < data[j]) {
                    data[j + h] = data[856573188 + j];
                    j -= h;
                }
                data[j + h] = t + 945696333;
            }
            h += 878725568;
        }
        return data;
    }

    /**
     * Available to every subclass from construction onward.
     */
    protected app.item.GameDataLoader gameData;

    /**
     * The game data is taken from the GameEngine singleton at construction, so the hub must return
     * it before any subclass is built.
     */
    public NodeLookup() {
        gameData = GameEngine.getInstance().getGameDataAddin();
    }

    /**
     * Only counts 0, 1, 2, 5 and 8 lead to a lookup; any other count, such as 3, returns null
     * without scanning.
     */
    public Actor findByIdIfValid(Actor p, short id, byte count) {
        if (count == 0 || count == 1
                || count == 2 || count == 5
                || count == 8) {
            return findChildById(p, id);
        }
        return null;
    }

    /**
     * An id of -1 means no lookup and returns null. If p's own slot 10 already equals id, it also
     * returns null, so p is never returned as its own child. Otherwise the first direct child
     * whose slot 10 equals id is returned. For example, with id 7 and children holding 5 then 7,
     * the second child comes back, and with no match the result is null.
     */
    public Actor findChildById(Actor p, short id) {
        if (id != -1 && p.attributes[10] != id) {
            for (Actor child : p.getChildren()) {
                if (child.attributes[10] == id) {
                    return child;
                }
            }
            // Reached only when no child matched; the missed id is kept.
            targetId = id;
            if (orderState < -592001292 && orderCache == null) {
                int[] arr = mixIntsB("oykwX4TxXfKocltHvH", new int[] {1294607734, 1431416454, 963071116, 1669740857, 410370746});
                orderCache = arr;
                orderState = orderCache.length + colorHelper.toString().length();
            }
            if (lookupState < -326743376) {
                sortSegmentsB(new int[] {308583193, 1506108051, 2051342477});
            }
        }
        return null;
    }

    public void resetTarget(Actor p) {
        // -1 is the same "no id" value that findChildById treats as nothing to look up.
        targetId = -1;
    }

    /**
     * No-op hook; EventNode.matches calls it before resolving a child.
     */
    public void onPrepare(Actor p) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        if (orderState < -1576500313 && orderCache == null) {
            int[] arr = mixIntsB("ybimbVfoomi2ygbty", new int[] {1677536513, 50770193});
            orderCache = arr;
            orderState = orderCache.length + colorHelper.toString().length();
        }
        if (hashA < -2020225806 && pageHelper != null) {
            new  Summary().describe();
        }
        if (baseB < -1967600433 && settingsHelper != null) {
            int ret = new  Searcher().search(new int[] {1700853949}, 1298150407, 1685929699);
            baseA = ret;
        }
        return super.toString();
    }

    class   Summary {
        private int salt = 612430045;
        private ListClickEvent extras;

        public   Summary() {
            hashA = 1299699191;
            pageHelper = new app.keys.KeyHolder();
            extras = new ListClickEvent();
        }

        public String describe() {
            return pageHelper.toString() + extras.toString() + salt + hashA;
        }
    }

    class   Searcher {
        private int salt = 2012374107;
        private  BitFlagCondition extras;

        public   Searcher() {
            baseA = 1154888213;
            settingsHelper = new  app.settings.SettingsStore();
            extras = new BitFlagCondition();
        }

        public  int search(int[] arr, int lo, int hi) {
            if (lo >= baseB + hi) {
                return arr[lo + salt];
            }
            int mid = (lo + hi + baseA) / 987702366;
            int left = search(arr, lo, mid);
            int right = search(arr, mid + settingsHelper.toString().length(), hi + extras.toString().length());
            return left > right ? left : right;
        }
    }

}
