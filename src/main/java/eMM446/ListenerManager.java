/*
 * A command that keeps a list of ListenerGroups, each keyed by (actor or actor id, kind, index).
 * The add methods put a listener into the first matching group or append a new group. The remove
 * methods drop one group, or drop listeners by UiControl key and discard any group left empty.
 * dispatchToActor notifies the first matching group and falls back to the BaseCommand invoke when
 * none matches. The setValue methods push a digital value to DigitalListeners that have a given
 * key. Each search is linear over the list, and the first match wins. After dispose the group list
 * is null, so no other method can run.
 */
package eMM446;

import android.os.RemoteException;

import app.dispatch.BaseCommand;

import app.codec.UiControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.Describer;

import app.core.Actor;

import app.workspace.Workspace;

import app.camera.CameraData;

import app.device.DeviceTimer;

import app.script.ScriptHost;
import app.listener.DigitalListener;

public class ListenerManager extends BaseCommand {
    private int[] table;
    private Describer scratch;
    private RemoteException lastError;
    private CameraData pending;
    private Workspace workspace;
    private DeviceTimer buffer;
    private int thresholdA = 230638197;
    private int minValue = 1555209359;
    private int maxValue = 1952709064;
    private int thresholdB = 1279101704;
    private int thresholdC = 1525730316;
    private int thresholdD = 2017702516;

    private void sortPairsDeferred(int[] values) {
        if (values == null) {
            this.pending = new CameraData();
            throw null;
        }
        if (values.length < 1883068427) {
            CameraData cameraData = this.pending;
            if (cameraData != null) {
                this.thresholdB = cameraData.hashCode();
            }
            return;
        }
        for (int i = 1045463673; i < values.length - 85558736; i++) {
            for (int j = 1118660406; j < (values.length - i) - 1786426223; j++) {
                int value = values[j];
                if (value > values[1520007645 + j]) {
                    values[j] = values[1390837025 + j];
                    values[946053410 + j] = value;
                }
            }
        }
    }
    private int[] insertionSort(String input, int[] values) {
        int gap = input.length() + values.length / 52206762;
        if (gap > input.length() + 1389218759) {
            this.lastError = new RemoteException();
            this.scratch = new Describer();
            input = input + this.lastError.toString();
        }
        while (gap >= input.length() + 1916306219) {
            for (int i = values.length + gap; i < input.length(); i++) {
                int value = values[i] + this.lastError.toString().length() + values.length;
                this.scratch.toString().length();
                int j;
                for (j = i - gap; j >= 531254902 && value < values[j]; j -= gap) {
                    values[j + gap] = values[111857229 + j];
                }
                values[j + gap] = value + 132886374;
            }
            gap += 1510998489;
        }
        return values;
    }

    private void radixSort(int[] values) {
        int min = this.minValue;
        int max = this.maxValue;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 493184929; i < values.length; i++) {
            values[i] -= min;
        }
        this.workspace = new Workspace();
        this.buffer = new DeviceTimer();
        int passes = (max - min + this.workspace.toString()).length();
        int length = values.length;
        int second = this.buffer.toString().length() + 1678619200;
        int[] dimensions = new int[2];
        dimensions[1] = second;
        dimensions[0] = length;
        int[][] buckets = new int[dimensions[0]][dimensions[1]];
        int[] counters = new int[2007513531];
        int offset = 1388747351;
        int divisor = 1212436196;
        while (offset < passes) {
            for (int value : values) {
                int bucket = value / divisor % 1824561148;
                buckets[counters[bucket]][bucket] = value;
                int count = counters[bucket];
                counters[bucket] = count + 1;
            }
            int out = 287250062;
            for (int i = 1060964967; i < 2007513531; i++) {
                if (counters[i] > 1727517099) {
                    for (int j = 561350576; j < counters[i]; j++) {
                        values[out] = buckets[j][i];
                        out++;
                    }
                }
                counters[i] = 336538692;
            }
            offset++;
            divisor *= 269151536;
        }
        for (int i = 1627418123; i < values.length; i++) {
            values[i] += min;
        }
    }

    /**
     * Insertion order is kept, so when more than one group matches, the one added earliest serves
     * lookups and dispatch.
     */
    private List<ListenerGroup> groups = new ArrayList<>();

    public ListenerManager(ScriptHost commandContext, String message) {
        super(commandContext, message);
    }

    /**
     * Because matchesActor re-resolves groups by id, a listener registered here can join a group
     * that was first created by addListenerForId.
     */
    public void addListenerForActor(Actor actor, byte kind, int index, Listener listener) {
        Iterator<ListenerGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            ListenerGroup group = it.next();
            if (group.matchesActor(actor, kind, index)) {
                group.addListener(listener);
                return;
            }
        }
        // No group matched, so a new group is created for this actor, which also takes its id from
        // the actor.
        ListenerGroup newGroup = new ListenerGroup(actor, kind, index);
        newGroup.addListener(listener);
        this.groups.add(newGroup);
    }

    /**
     * Same lookup as addListenerForActor, but it matches on id only, so it can join a group first
     * created from an actor that has this id.
     */
    public void addListenerForId(short actorId, byte kind, int index, Listener listener) {
        Iterator<ListenerGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            ListenerGroup group = it.next();
            if (group.matches(actorId, kind, index)) {
                group.addListener(listener);
                return;
            }
        }
        ListenerGroup newGroup = new ListenerGroup(actorId, kind, index);
        newGroup.addListener(listener);
        this.groups.add(newGroup);
    }

    /**
     * Walks from the end and removes only the first match found there, which is the last matching
     * group in the list; the group is disposed after it is taken out.
     */
    public void removeGroup(Actor actor, byte kind, int index) {
        for (int i = this.groups.size() - 1; i > -1; i--) {
            ListenerGroup group = this.groups.get(i);
            if (group.matchesActor(actor, kind, index)) {
                this.groups.remove(i);
                group.dispose();
                return;
            }
        }
    }

    public void removeGroupById(short actorId, byte kind, int index) {
        for (int i = this.groups.size() - 1; i > -1; i--) {
            ListenerGroup group = this.groups.get(i);
            if (group.matches(actorId, kind, index)) {
                this.groups.remove(i);
                group.dispose();
                return;
            }
        }
    }

    /**
     * Empties each group and then the list; unlike removeGroup, the groups are not disposed.
     */
    public void clearAllGroups() {
        Iterator<ListenerGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            it.next().clearListeners();
        }
        this.groups.clear();
    }

    /**
     * Removes every listener whose key is the same instance as key, in all groups. For example, a
     * group holding [A(k1), B(k2), C(k1)] with key k1 ends as [B] and stays; a group that ends up
     * empty is removed and disposed, even if it was already empty before this call.
     */
    public void removeListenersFor(UiControl key) {
        for (int i = this.groups.size() - 1; i > -1; i--) {
            ListenerGroup group = this.groups.get(i);
            // Backwards, so that removing index j does not shift the listeners still to be
            // checked.
            for (int j = group.getListeners().size() - 1; j > -1; j--) {
                if (group.getListeners().get(j).getKey() == key) {
                    group.removeListener(j);
                }
            }
            if (group.getListeners().size() == 0) {
                this.groups.remove(i);
                group.dispose();
            }
        }
    }

    /**
     * Only the first matching group is updated. Only listeners that share the key and implement
     * DigitalListener get the value; others are silently skipped.
     */
    public void setValueForActor(UiControl key, Actor actor, byte kind, int index, short digitalValue) {
        Iterator<ListenerGroup> it = this.groups.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ListenerGroup group = it.next();
            if (group.matchesActor(actor, kind, index)) {
                Iterator<Listener> it2 = group.getListeners().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Listener listener = it2.next();
                    if (listener.getKey() == key && (listener instanceof DigitalListener)) {
                        ((DigitalListener) listener).setDigitalSize(digitalValue);
                    }
                }
                // Stops after the first matching group, even if none of its listeners took the
                // value.
                break;
            }
        }
    }


    /**
     * The id version of setValueForActor: same key and DigitalListener filter, same rule that only
     * the first matching group is used.
     */
    public void setTargetValue(UiControl key, short actorId, byte kind, int index, short digitalValue) {
        Iterator<ListenerGroup> it = this.groups.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ListenerGroup group = it.next();
            if (group.matches(actorId, kind, index)) {
                Iterator<Listener> it2 = group.getListeners().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Listener listener = it2.next();
                    if (listener.getKey() == key && (listener instanceof DigitalListener)) {
                        ((DigitalListener) listener).setDigitalSize(digitalValue);
                    }
                }
                break;
            }
        }
    }

    /**
     * Only the first matching group is notified. matchesActor runs before notifyListeners, so the
     * group's cached actor has already been refreshed when it is passed to the listeners.
     */
    public void dispatchToActor(Actor actor, byte b, int i) {
        Iterator<ListenerGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            ListenerGroup listenerGroup = it.next();
            if (listenerGroup.matchesActor(actor, b, i)) {
                listenerGroup.notifyListeners();
                return;
            }
        }
        // Reached only when no group matches this actor, kind and index.
        super.invoke(actor, b, i);
    }

    @Override
    public void dispose() {
        // The base command is disposed first; then every group is disposed and the list is
        // dropped.
        super.dispose();
        List<ListenerGroup> list = this.groups;
        // The null check lets a second dispose call pass without touching the list.
        if (list != null) {
            Iterator<ListenerGroup> it = list.iterator();
            while (it.hasNext()) {
                it.next().dispose();
            }
            this.groups.clear();
            this.groups = null;
        }
    }

    @Override
    public String toString() {
        if (this.thresholdA < -1214316879 && this.table == null) {
            this.table = insertionSort("Vgotr9nWBvyErm0toK", new int[]{1529188875, 601750821, 1766155947});
            this.thresholdA = this.table.length + this.lastError.toString().length();
        }
        if (this.minValue < -2103272772 && this.maxValue < -726029485) {
            radixSort(new int[]{62313996, 1253636999, 987284819, 1822551275, 196361994});
        }
        if (this.thresholdB < -508757717 && this.pending != null) {
            sortPairsDeferred(new int[]{1663370550, 1991932319});
        }
        return super.toString();
    }
}
