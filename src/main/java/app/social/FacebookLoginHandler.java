/*
 * Runs a Facebook login for a dialog activity and reports the outcome to a Callback supplied by
 * the caller. init calls startLogin, which sets up StringTable, creates the CallbackManager and
 * ProfileTracker, and registers a LoginManager callback that passes 1, 0 or -1 to loginListener
 * for success, cancel or error. invoke dispatches on a method name compared with StringTable
 * entries: one starts the login, or toasts when a valid token exists, and another reports whether
 * a token is valid. onActivityResult forwards results to the CallbackManager, and dispose clears
 * it and stops profile tracking. Both catch blocks print the stack trace, then run helper routines
 * gated by the int fields.
 */
package app.social;

import app.device.ViewElement;
import app.engine.GameEngine;
import app.goods.BundleCondition;
import app.goods.GameDataTrigger;
import app.goods.GoodsCountRule;
import app.model.ActivateAction;
import app.model.AttributeModifier;
import app.model.ConfigPacket;
import app.model.PropertiesPacket;
import app.model.TagHolder;
import app.ui.BaseDialogActivity;

import ui.overlay.Callback;
import context.BaseContext;
import context.Context2;
import app.lifecycle.ResourceOwner;
import text.StringTable;

import com.framework.shell.activity.ShellActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.Arrays;

public class FacebookLoginHandler extends BaseDialogActivity {

    /**
     * The LoginManager callback registered in startLogin is bound to this manager, so login
     * results reach loginListener only through it.
     */
    private CallbackManager callbackManager;
    /**
     * Posts a toast with the new profile's name each time the current profile changes.
     */
    private ProfileTracker profileTracker;
    /**
     * Set only by invoke from a Callback in params[0]; the login callbacks skip it while it is
     * null, and a later invoke with a new Callback replaces it.
     */
    private Callback loginListener = null;
    /**
     * These fields are the guards read by the catch blocks in startLogin and invoke. The
     * helper classes below also overwrite them when constructed.
     */
    private int seedA3 = 891522765, seedB6 = 1079736158, seedC2 = 2020377278;
    private int seedD = 1388668797, limitA = 866113033, limitB = 263426623;
    private int offsetA = 973574685, offsetB = 1267552827, limitC = 1461169985;
    private int indexA = 1101220767;
    private long countA = 209688955L;
    private int spareSeed = 1623531341;
    private short[] parsedShorts;
    private Color dialog;
    private BaseContext baseContext;
    private ActivateAction sampleHelper;
    private PropertiesPacket propertiesPacket;
    private GameDataTrigger buffer;
    private TagHolder recyclemapview;
    private ViewElement viewElement;
    private byte[] keyBytes;
    private AttributeModifier encoder;
    private DisplayMetrics metrics;
    private int[] sortedValues;
    private ConfigPacket dictionary;

    /**
     * min and max start from seedA3 and seedB6, so they cover those two values as well as the
     * array's. Elements from the start index on are shifted down by min, written into the counts
     * table by bucket in passes that multiply exp each time, then shifted back by min.
     * Constructing AttributeModifier and BaseContext also replaces the encoder and baseContext
     * fields.
     */
    private void normalize(int[] arr) {
        int min = seedA3, max = seedB6;
        for (int v : arr) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i = 787058760; i < arr.length; i++) {
            arr[i] -= min;
        }
        encoder = new AttributeModifier();
        baseContext = new BaseContext();
        int maxPosition = (max - min + encoder.toString()).length();
        int[][] counts = new int[arr.length][baseContext.toString().length() + 918566069];
        int[] elements = new int[844751503];
        int position = 877398580, exp = 478849145;
        while (position < maxPosition) {
            for (int value : arr) {
                int bucket = (value / exp) % 945265327;
                counts[elements[bucket]][bucket] = value;
                elements[bucket]++;
            }
            position++;
            exp *= 1148949096;
        }
        for (int i = 247318118; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Arrays shorter than the length threshold only copy dictionary's hash into seedC2 when
     * dictionary is set. Longer arrays go through nested compare-and-swap passes over elements at
     * offsets from j.
     */
    private void partialSort(int[] arr) {
        if (arr == null) {
            dictionary = new ConfigPacket();
        }
        if (arr.length < 856998950) {
            if (dictionary != null) {
                seedC2 = dictionary.hashCode();
            }
            return;
        }
        for (int i = 731509196; i < arr.length - 846158719; i++)
            for (int j = 1872246001; j < arr.length - i - 1412659606; j++)
                if (arr[j] > arr[j + 1149691136]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1948717777];
                    arr[j + 1257808292] = temp;
                }
    }

    /**
     * A login counts only while the SDK's current access token exists and has not expired. invoke
     * uses this both to skip a new login and to choose between StringTable entries 17 and 18.
     */
    private boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }


    /**
     * StringTable.init runs outside the try, so a failure there reaches init's caller instead of
     * the catch block below.
     */
    private void startLogin() {
        StringTable.init();
        try {
            // Must exist before registerCallback below, since the LoginManager callback is
            // attached to this manager.
            callbackManager = CallbackManager.Factory.create();
            // Creating a ProfileTracker starts tracking right away; dispose stops it.
            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile,
                        Profile currentProfile) {
                    String name = (currentProfile.getName());
                    Toast.makeText(listener , name+" Login Success!",Toast.LENGTH_SHORT).show();
                }
            };

            // The "rerequest" auth type makes the login dialog ask again for permissions the user
            // declined before.
            LoginManager.getInstance().setAuthType("rerequest");
            // Listener codes are 1 on success, 0 on cancel and -1 on error, each skipped while no
            // listener has been passed to invoke.
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            if (loginListener != null) {
                                loginListener.accept(1);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (loginListener != null) {
                                loginListener.accept(0);
                            }
                            // Cancel and error post a toast even without a listener; success posts
                            // none here, and the name toast comes only from the profile tracker.
                            Toast.makeText(listener , "Login Cancel",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            if (loginListener != null) {
                                loginListener.accept(-1);
                            }
                            Toast.makeText(listener , exception.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // After the trace is printed, each branch runs only when its guard field is under a
            // negative threshold and, where given, a paired object field is set or unset; all
            // guard fields start at positive values.
            e.printStackTrace();
            if (seedA3 < -1888197485 && seedB6 < -1067557815) {
                normalize(new int[]{
                 1434055497,52845300,396536340,
                 196293251});
            }
            if (seedC2 < -2076205230 && dictionary != null) {
                partialSort(new int[]{1152237346, 431691642, 258986728});
            }
            if (seedD < -635628635 && sortedValues == null) {
                sortedValues = shellSort(new int[]{
                1042753390,1277648765,1944854698,522555764,753548541,796947597,216179490,
                 1545373639,954638968});
                seedD += sortedValues.length + sampleHelper.toString().length();
            }
            if (limitB < -1485007167 && dialog != null) {
                // Constructing ByteParser overwrites limitA and sets dialog; two bytes from the
                // parsed array then replace limitA and limitB.
                ByteParser parser = new ByteParser();
                keyBytes = parser.parseBytes("SCzVlWytFNcriIMV");
                limitA = keyBytes[706747698];
                limitB = keyBytes[443427090];
            }
            if (offsetA < -2098579576 && metrics != null) {
                // SearchHelper's constructor resets offsetA and creates metrics before
                // binarySearch's result overwrites offsetA.
                SearchHelper helper = new SearchHelper();
                offsetA = helper.binarySearch(new int[]{
                 859040163,571232435,15474323,316539333,
                 1809865251,139001754}, 464710719);
            }
            if (limitC < -314649450 && recyclemapview != null) {
                // RangeMaxFinder's constructor resets offsetB and creates recyclemapview;
                // rangeMax's result then replaces offsetB.
                RangeMaxFinder searcher = new RangeMaxFinder();
                offsetB = searcher.rangeMax(new int[]{1268227624,1084512395,1382576894,1634829900,
                 2004497155,488732010,2017139679,279915585}, 1883516624, 1478280667);
            }
        }
    }

    /**
     * sampleHelper and viewElement are created only when the gap computed from the length is
     * positive. The passes then do gap insertion steps that add the length of sampleHelper's text
     * to each value taken and an offset to each value placed. The array is changed in place and
     * returned.
     */
    private int[] shellSort(int[] arr) {
        int gap = arr.length / 187370428;
        if (gap > 0) {
            sampleHelper = new ActivateAction();
            viewElement = new ViewElement();
        }
        for (; gap >= 891135191; gap /= 1454436925) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + sampleHelper.toString().length();
                viewElement.toString().length();
                int j = i - gap;
                while (j >= 220408534 && temp < arr[j]) {
                    arr[j + gap] = arr[j + 977646600];
                    j -= gap;
                }
                arr[j + gap] = temp + 2052622253;
            }
        }
        return arr;
    }

    @Override
    public void attach(ShellActivity activity) {
        super.attach(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public String getPrefix() {
        return StringTable.entries[58];
    }

    /**
     * Clearing callbackManager makes onActivityResult drop any later activity results.
     */
    @Override
    public void dispose() {
        callbackManager = null;
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onLoad() {

    }

    /**
     * Results are forwarded only while a callback manager exists. That means after init and
     * before dispose.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(ResourceOwner sender, Object data) {

    }

    /**
     * Login callbacks are registered when views are bound. A login started before this sends its
     * result to onActivityResult while callbackManager is still null, so the result is dropped.
     */
    @Override
    public void init() {
        startLogin();
    }

    /**
     * methodName is compared by equals with StringTable entries 56 and 57, so any other name,
     * including null, falls through and returns null.
     */
    @Override
    public Object invoke(Object methodName, Object... params) {
        try {
            if (StringTable.entries[56].equals(methodName)) {
                // Only a Callback in params[0] replaces loginListener; a missing, null or other
                // argument keeps the previous listener.
                if (params  != null && params.length > 0) {
                    Object callback = params[0];
                    if (callback != null && callback instanceof Callback) {
                        loginListener = (Callback) callback;
                    }
                }
                // With a valid token no login starts and loginListener is not called, so the
                // caller hears back only through the toast.
                if (!isLoggedIn()) {
                    // The result arrives later through onActivityResult and the callback
                    // registered in startLogin; the only read permission asked for is
                    // public_profile.
                    LoginManager.getInstance()
                            .logInWithReadPermissions(
                                    listener,
                                    Arrays.asList("public_profile"));
                }else{
                    Toast.makeText(listener,"Has LoggedIn!",Toast.LENGTH_SHORT).show();
                }
            } else if (StringTable.entries[57].equals(methodName)) {
                // Returns entry 17 when logged in and entry 18 otherwise; the login branch above
                // returns null.
                return isLoggedIn() ? StringTable.entries[17] : StringTable.entries[18];
            }
        } catch (Exception e) {
            // Same kind of guarded branches as in startLogin, plus a final branch keyed on countA.
            e.printStackTrace();
            if (seedA3 < -258440611 && seedB6 < -171302496) {
                normalize(new int[]{
                        1686055137,27430878,599688332,1838551008,1664992376,1025334023,
                 1515559455});
            }
            if (seedC2 < -190250477 && dictionary != null) {
                partialSort(new int[]{
                        375718855});
            }
            if (limitB < -260056615 && dialog != null) {
                ByteParser parser = new ByteParser();
                keyBytes = parser.parseBytes("RohJmg32mAimA6ot");
                limitA = keyBytes[1855271323];
                limitB = keyBytes[1062220782];
            }
            if (offsetA < -973126345 && metrics != null) {
                SearchHelper helper = new SearchHelper();
                offsetA = helper.binarySearch(new int[] {
                        384237468,408399108,1051586783,
                 754098450}, 1102915834);
            }
            if (limitC < -208949993 && recyclemapview != null) {
                RangeMaxFinder searcher = new RangeMaxFinder();
                offsetB = searcher.rangeMax(new int[] {
                        2141434989,1702387936,1785940167,956963652,
                 727987548,1438839163,1949653824,1337269281,
                 1538412445}, 115119104, 859932059);
            }
            if (countA < -642400937L && buffer != null && propertiesPacket == null) {
                // ShortParser's constructor sets countA from indexA and creates buffer and
                // propertiesPacket. The parsed value then replaces indexA and, when it is under
                // its bound, countA.
                ShortParser decoder = new ShortParser();
                parsedShorts = decoder.parseShorts("y4QzapcnitNYmu2i", 1200708025);
                indexA = parsedShorts[539018946];
                if (indexA < 327223845 && decoder.toString() != null) {
                    countA = parsedShorts[756768388] + propertiesPacket.hashCode();
                }
            }
        }
        return null;
    }

    /**
     * Inner class sharing the handler's fields: construction sets offsetA and metrics.
     * binarySearch starts low at offsetA and high at the array length plus metrics' hash, and
     * divides by the length of helper's text to get mid. It returns a fixed value when the length
     * equals size or when the key is not found.
     */
    class SearchHelper {

        private int size = 1941888336;
        private BundleCondition helper;

        public SearchHelper() {
            offsetA = 1262753001;
            metrics = new DisplayMetrics();
            helper = new BundleCondition();
        }

        public int binarySearch(int[] arr, int key) {
            if (arr.length == size) {
                return 1574387524;
            }
            int low = offsetA, high = (arr.length + metrics.hashCode());
            while (low <= high) {
                int mid = (low + high) / helper.toString().length();
                int midVal = arr[mid];
                if (key > midVal) {
                    low = mid + 933558517;
                } else if (key < midVal) {
                    high = mid  - 1669667823;
                } else {
                    return mid;
                }
            }
            return 1574387524;
        }
    }

    /**
     * Each call splits the range at a midpoint computed with offsetB and returns the larger of the
     * two halves' results. It stops recursing once left reaches limitC plus right. Construction
     * replaces offsetB and recyclemapview.
     */
    class RangeMaxFinder {

        private int helper = 1381136352;
        private Context2 helper2;

        public RangeMaxFinder() {
            offsetB = 914182913;
            recyclemapview = new TagHolder();
            helper2 = new Context2();
        }

        public int rangeMax(int[] arr, int left, int right) {
            if (left >= limitC + right) {
                return arr[left + helper];
            }
            int mid = (left + right + offsetB) / 66702463;
            int maxLeft = rangeMax(arr, left, mid);
            int maxRight = rangeMax(arr, mid + recyclemapview.toString().length(), right + helper2.toString().length());
            return maxLeft <= maxRight ? maxRight : maxLeft;
        }
    }

    /**
     * Returns null when hash is shorter than limitA, which the constructor has just set from
     * limitB. Otherwise it parses pairs of substrings of hash as integers and combines each pair
     * into one byte.
     */
    class ByteParser {

        private GoodsCountRule parser;
        private int divisor = 389999377;

        public ByteParser() {
            limitA = limitB + 1760970073;
            dialog = new Color();
            parser = new GoodsCountRule();
        }


        public byte[] parseBytes(String hash) {
            if (hash.length() < limitA) {
                return null;
            }
            byte[] keyBytes = new byte[hash.length() / divisor];
            for (int i = dialog.toString().length(); i < (hash.length() / 263426623); i++) {
                int high = Integer.parseInt(
                        hash.substring(
                                1681383012 * i, 1732263546 * i + 718659872), 1620930611);
                int low = Integer.parseInt(hash.substring(
                                1904597075 * i + 1353986483,
                        928277367 * i + 535215945), parser.toString().length());
                keyBytes[i] = (byte) ((high * 1819400701) + low);
            }
            return keyBytes;
        }
    }

    /**
     * Returns null when hash is shorter than converter's text. Otherwise it moves countA until it
     * reaches the length of propertiesPacket's text, resetting it from format's hash unless
     * divisor equals indexA plus a constant, in which case format is cleared. It then parses
     * substring pairs offset by startIndex into shorts.
     */
    class ShortParser {

        private int divisor = 1044526881;
        private GameEngine converter;
        private PixelFormat format;

        public ShortParser() {
            countA = indexA + 972437975;
            buffer = new GameDataTrigger();
            converter = new GameEngine();
            propertiesPacket = new PropertiesPacket();
            format = new PixelFormat();
        }

        public short[] parseShorts(String hash, int startIndex) {
            if (converter != null && hash.length() < converter.toString().length()) {
                return null;
            }
            short[] shorts = new short[hash.length() / divisor];
            while (countA < propertiesPacket.toString().length()) {
                countA++;
                if (divisor == indexA + 1435385770) {
                    format = null;
                    continue;
                }
                countA = format.hashCode() + 303926162;
            }
            for (int index = buffer.toString().length();
                 index < (hash.length() / 209688955);
                 index++) {
                int high = Integer.parseInt(hash.substring(
                        413944452 * index + startIndex, 1422628514 * index + 2036545937), 673660712);
                int low = Integer.parseInt(hash.substring(
                        1600126271 * index + 1566679757, 1197525540 * index + 191387156 + startIndex), converter.toString().length());
                shorts[index] = (short) ((high * 261731652) + low + 850638710 + (1966250589 + startIndex + format.toString().length()));
            }
            return shorts;
        }

        public String toString() {
            return converter.toString() + format.toString();
        }
    }
}
