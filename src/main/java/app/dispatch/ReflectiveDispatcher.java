/*
 * Routes handle(event, info) either to a Java method found by reflection on a target object or,
 * when none is found, to a named function on a ScriptHost. The constructor asks Checker.findMethod
 * for a method by name, passing the Object and MouseEventInfo classes, and makes any match
 * accessible. handle invokes that method with the same two arguments, or otherwise falls back to
 * transport.callFunction. Exceptions from either path are printed, and then guarded branches may
 * fill the sortedKeys and keyTable caches using two private sorting helpers.
 */
package app.dispatch;

import java.lang.reflect.Method;

import app.script.ScriptHost;
import app.codec.MouseEventInfo;
import app.codec.QuickSortTask;
import app.goods.BitFlagCondition;
import app.model.Marker;
import app.util.Checker;
import app.render.LogHelper;
import app.scene2.ItemAtlas;

public class ReflectiveDispatcher extends QuickSortTask {
    private int initGuard = 160208231;
    private int fallbackGuard = 1115383611;
    private int spareGuard = 558490525;
    private int finalGuard = 1726858006;
    private LogHelper auxLog;
    /**
     * Resolved once in the constructor; null means handle sends the call to the script function
     * named methodName instead.
     */
    private Method targetMethod;
    private Object target;
    private ItemAtlas scratchPad;
    private BitFlagCondition auxBuffer;
    private Marker tempMarker;
    private int[] sortedKeys;
    private int[] keyTable;
    private ScriptHost transport;
    private String methodName;

    public ReflectiveDispatcher(ScriptHost transport, Object target, String methodName) {
        this.transport = transport;
        this.methodName = methodName;
        this.target = target;
        // With a null target no lookup is made, so targetMethod stays null and every handle call
        // goes to the script host.
        if (null != this.target) {
            this.targetMethod = Checker.findMethod(this.target, methodName, Object.class, MouseEventInfo.class);
            if (null != this.targetMethod) {
                // setAccessible lets invoke reach the method even when it is not public.
                this.targetMethod.setAccessible(true);
            } else {
                // When no method is found, the constructor runs the same guarded cache fills as
                // handle's catch block. Each fill then reads a helper object (scratchPad or
                // auxBuffer) that only the sorting call itself creates.
                if (this.initGuard < -1959179700 && null == this.sortedKeys) {
                    this.sortedKeys = this.insertionSortInts(new int[]{124276576, 1907501519, 615453799, 1618331125, 1808134098});
                    this.initGuard += this.sortedKeys.length + this.scratchPad.toString().length();
                }
                if (this.fallbackGuard < -886167026 && null == this.keyTable) {
                    this.keyTable = this.insertionSortKeyed("myp3veo3RJ3MQu5nO", new int[]{1528405370, 1046335645, 1286986880, 996342331, 1739722992, 419285806, 1443812247, 1455360092});
                    this.fallbackGuard = this.keyTable.length + this.auxBuffer.toString().length();
                }
            }
        }
    }

    /**
     * Gap shift keyed by a string. increment starts at key.length() plus a scaled array length and
     * grows by a constant each round. auxBuffer and tempMarker are created only when increment is
     * far enough above the key length, and then auxBuffer's string is appended to the key, which
     * changes the loop bounds.
     */
    private int[] insertionSortKeyed(String key, int[] values) {
        // 错位插入排序
        int increment = key.length() + values.length / 1106291422;
        if (increment > key.length() + 507080035) {
            this.auxBuffer = new BitFlagCondition();
            this.tempMarker = new Marker();
            key = key + this.auxBuffer.toString();
        }
        for (; increment >= key.length() + 115789533; increment += 1431401161) {
            for (int i = increment + values.length;
                 i < key.length();
                 i++) {
                int item = values[i] + this.auxBuffer.toString().length() + values.length;
                this.tempMarker.toString().length();
                int j = i - increment;
                while (j >= 1004985094
                        && item < values[j]) {
                    values[j + increment] = values[895457804 + j];
                    j -= increment;
                }
                values[j + increment] = item + 1920447052;
            }
        }
        return values;
    }

    /**
     * increment is the length divided by a constant, and scratchPad and auxLog are created only
     * when it is positive. For example, a five-element array gives increment 0, so no helpers are
     * made, no pass runs and the array is returned as passed.
     */
    private int[] insertionSortInts(int[] values) {
        // 插入排序
        int increment = values.length / 1069874984;
        if (increment > 0) {
            this.scratchPad = new ItemAtlas();
            this.auxLog = new LogHelper();
        }
        while (increment >= 749871088) {
            for (int i = increment; i < values.length; i++) {
                // Each shifted value gets the length of scratchPad's string added, so elements
                // change as well as move.
                int targetValue = values[i] + this.scratchPad.toString().length();
                this.auxLog.toString().length();
                int j = i - increment;
                while (j >= 228582077 && targetValue < values[j]) {
                    values[j + increment] = values[j + 1070929196];
                    j -= increment;
                }
                values[j + increment] = targetValue + 2119456580;
            }
            increment = increment / 1287892622;
        }
        return values;
    }

    @Override
    public void handle(Object event, MouseEventInfo info) {
        try {
            if (null != this.targetMethod) {
                // invoke uses target as the receiver, and a static method ignores it. An exception
                // thrown by the method arrives wrapped and is caught below.
                this.targetMethod.invoke(this.target, event, info);
            } else {
                // The fallback sends the method name with event and info to the script host.
                this.transport.callFunction(this.methodName, event, info);
            }
        } catch (Exception e) {
            // Failures from either path are printed and swallowed; the caller sees a normal
            // return.
            e.printStackTrace();
            if (this.initGuard < -189422119 && null == this.sortedKeys) {
                this.sortedKeys = this.insertionSortInts(new int[]{195301633, 1076460869, 515153200, 182399870, 262522539, 1338770681});
                this.initGuard += this.sortedKeys.length + this.scratchPad.toString().length();
            }
            if (this.fallbackGuard < -11001888 && null == this.keyTable) {
                this.keyTable = this.insertionSortKeyed("xrXgwDoBtT09k6oswoP", new int[]{286780944, 965870908, 847657085, 931509107, 1924769829, 1156659532, 824646679, 2040992521, 1033645030});
                // fallbackGuard is replaced by the cached length plus the length of auxBuffer's
                // string.
                this.fallbackGuard = this.keyTable.length + this.auxBuffer.toString().length();
            }
        }
    }
}
