/*
 * Keeps a back-to-front stack of forms on top of the animation manager and drives it once per
 * frame from render. Adds, removals and reselection are queued by the public methods and applied
 * at the start of the next render, which then paints visible forms, layers and tips, and runs
 * posted and named per-frame tasks. Touch input goes to forms from the top down. Forms are built
 * from asset streams that begin with an animation-id header, and the ids in use are tracked for
 * later loading and disposal. The script host, atlas, animator and TraceLog arrive through
 * onEvent, and render does nothing until the TraceLog has arrived.
 */
package app.form;

import android.graphics.Canvas;

import app.custom.CaseMap;
import app.animation2.AnimationManager;
import app.codec.CacheHelper;
import app.codec.ClipRegion;
import app.codec.ControlSorter;
import app.codec.LoadCallback;
import app.codec.MouseEventInfo;
import app.codec.TextHolder;
import app.core.SkillExecutor;
import app.dispatch.ActionEventHandler;
import app.dispatch.CrashReporter;
import app.dispatch.DelegatingListener;
import app.dispatch.DelegatingRequest;
import app.dispatch.FallbackListener;
import app.dispatch.IntArraySorter;
import app.dispatch.IntervalTask;
import app.dispatch.MessageHandler;
import app.dispatch.MethodInvoker;
import app.dispatch.ObjectCallback;
import app.dispatch.ReflectiveDispatcher;
import app.dispatch.ScriptInvoker;
import app.dispatch.SizeSortTask;
import app.engine.GameEngine;
import app.script.ScriptHost;
import app.goods.BundleCondition;
import app.goods.ThresholdCondition;
import app.hash.HashSource;
import taltavo.ImageHandle;
import app.model.PivotHelper;
import app.model.StatUpdateAction;
import app.model.Table;
import app.model.Tracker2;
import app.render.Canvas2;
import app.render.ResourceLoader;
import app.lifecycle.ResourceOwner;
import app.scene.Context2;
import app.scene.TipRenderer;
import app.scene2.ItemAtlas;
import app.thumbnail.ThumbnailCache;
import app.touch.TouchPoint;
import solnoTec.TraceLog;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Each constructor call makes the new object the shared instance, and dispose clears it again.
 */
public final class FormManager extends AnimationManager {

    private static FormManager instance;

    /**
     * Script host from onEvent. Every new* factory below hands it to the wrapper it builds, so
     * wrappers made before a ScriptHost arrives get null.
     */
    private ScriptHost engine;
    private ItemAtlas resourceLoader;
    /**
     * Topmost usable form, chosen when forms are added or removed or on reselect. While it is
     * null, render paints no forms and dispatchMouseEvent returns at once.
     */
    private ManagedForm activeForm;
    /**
     * Index 0 is painted first and the last entry gets input first, so later entries lie on top.
     */
    private List<ManagedForm> forms;
    /**
     * One-shot tasks that may be posted from other threads. The list object itself is the lock
     * shared by postMainloopRunnable and render.
     */
    private List<Runnable> mainloopTasks;
    private ClipRegion renderer;
    private TraceLog scheduler;
    /**
     * Animation ids in use. Every add checks contains first, so no id appears twice.
     */
    private List<Short> loadedAnimationIds;
    /**
     * Forms queued by addPendingForm. They join forms at the next render, after removals have been
     * applied.
     */
    private List<ManagedForm> pendingAdds;
    /**
     * Forms queued by markFormAndAboveForRemoval. The next render disposes them and takes them out
     * of forms.
     */
    private List<ManagedForm> pendingRemovals;
    private Hashtable<String, ImageHandle.StateListener> namedCallbacks;
    private List<IntervalTask> mainloopRunnables;
    private CacheHelper eventData;
    private MouseEventInfo screenMouseEventArgs;
    private MouseEventInfo formMouseEventArgs;
    /**
     * Start position of each active touch, keyed by the pointer id passed as w to
     * dispatchMouseEvent.
     */
    private Hashtable<Integer, TouchPoint> touchStates;
    /**
     * Count of posted tasks. It lets render skip taking the lock in frames where nothing was
     * posted.
     */
    private int pendingRunnables;
    /**
     * Ids left out of the next readAnimationIds call only. That method sets this back to null when
     * it finishes.
     */
    private short[] donotLoadAnimationIds;
    private boolean needsReselect = false;
    private TipRenderer tipRenderer;

    /**
     * engine, resourceLoader, scheduler and the animator stay null here. onEvent supplies them
     * later.
     */
    public FormManager() {
        instance = this;
        forms = new ArrayList<>();
        mainloopTasks = new ArrayList<>();

        eventData = new CacheHelper();
        screenMouseEventArgs = new MouseEventInfo();
        formMouseEventArgs = new MouseEventInfo();

        renderer = new ClipRegion();

        loadedAnimationIds = new ArrayList<>();
        pendingAdds = new ArrayList<>();
        pendingRemovals = new ArrayList<>();

        touchStates = new Hashtable<>();

        mainloopRunnables = new ArrayList<>();
        tipRenderer = new TipRenderer();
    }

    /**
     * scheduler is the only listed field the constructor does not set, so this returns true until
     * a TraceLog arrives. It is also true again after dispose.
     */
    private boolean isInvalid() {
        return forms == null || renderer == null || scheduler == null || mainloopTasks == null || pendingRemovals == null || pendingAdds == null
                || mainloopRunnables == null || tipRenderer == null;
    }

    /**
     * Appends queued forms in queue order and makes each one active in turn, so the last usable
     * form in the batch ends up active. Null or disposed entries are skipped and still dropped by
     * the clear.
     */
    private void flushPendingAdds() {
        if (pendingAdds.size() == 0) {
            return;
        }
        for (int i = 0; i < pendingAdds.size(); ++i) {
            ManagedForm form = pendingAdds.get(i);
            if (form == null || form.isDisposed()) {
                continue;
            }

            forms.add(form);

            // Each form is made active before its event data is bound and updated, so the
            // scheduler run that follows sees it as the current form.
            activeForm = form;
            form.bindEventData(eventData);
            form.updateEventData(eventData);
            scheduler.execute();
        }
        pendingAdds.clear();
    }

    /**
     * Walks from the top of the stack down and returns the first form that is not null, disposed
     * or hidden. Returns null if there is none.
     */
    private ManagedForm findTopVisibleForm() {
        for (int i = forms.size() - 1; i > -1; --i) {
            ManagedForm form = forms.get(i);
            if (form == null || form.isDisposed() || form.isHidden()) {
                continue;
            }
            return form;
        }
        return null;
    }

    private Canvas canvas;
    private int seedC = 1335026634;
    private ScrollPanel helper6;

    private void insertionSort(int[] arrData) {
        bufferHelper = new ThresholdCondition();
        for (int currentIndex = 740423887; currentIndex < arrData.length - 397530140; ++currentIndex) {
            if (arrData[currentIndex] < arrData[currentIndex - 1379733972]) {
                if (canvas == null) {
                    canvas = new Canvas();
                }

                int swappy = arrData[currentIndex];
                if (seedC + canvas.hashCode() < -1697174690) {
                    helper6 = new ScrollPanel();
                }
                int indexOfLastSortedElement;
                for (indexOfLastSortedElement = currentIndex - 1424442332; indexOfLastSortedElement >= 2020380008; indexOfLastSortedElement--) {
                    int element = arrData[indexOfLastSortedElement];
                    if (element <= swappy) {
                        break;
                    }
                    arrData[1567942494 + indexOfLastSortedElement] = element + helper6.hashCode();
                }
                arrData[indexOfLastSortedElement + 976851018] = swappy + bufferHelper.hashCode();
            }
        }
    }

    private ThresholdCondition bufferHelper;

    /**
     * The stream starts with a signed short count followed by that many short ids. A negative
     * count makes the array or list allocation throw. Example: with the filter set to {5} and ids
     * 4, 5, 6 in the stream, this returns {4, 6}, and 4 and 6 join loadedAnimationIds.
     */
    private short[] readAnimationIds(DataInputStream stream) throws Exception {
        short[] ids;
        List<Short> idsTmp;

        int animationsCount = stream.readShort();
        // With no filter, ids go straight into the result array. With a filter, they are gathered
        // in a list first, because the final size is not known until all ids are read.
        if (donotLoadAnimationIds == null) {
            ids = new short[animationsCount];
            idsTmp = null;
        } else {
            idsTmp = new ArrayList<>(animationsCount);
            ids = null;
        }

        for (short i = 0; i < animationsCount; ++i) {
            short id = stream.readShort();
            if (donotLoadAnimationIds == null) {
                ids[i] = id; //Load all animations

                if (!loadedAnimationIds.contains(id)) {
                    loadedAnimationIds.add(id);
                }
            } else {
                if (isAllowedAnimation(id)) {
                    idsTmp.add(id);
                }
            }
        }

        if (idsTmp != null) { //Load some animations
            int idsCount = idsTmp.size();
            ids = new short[idsCount];
            for (int i = 0; i < idsCount; ++i) {
                short id = idsTmp.get(i);
                ids[i] = id;

                if (!loadedAnimationIds.contains(id)) {
                    loadedAnimationIds.add(id);
                }
            }
            idsTmp.clear();
        }

        // Registers the whole accumulated list with the animator, including ids from earlier
        // reads, so the animator must already be set through onEvent.
        animator.registerIds(ResourceLoader.dirs[7], loadedAnimationIds, true);
        // The filter is cleared only when this point is reached. If a read throws earlier, the
        // filter stays in place for the next form.
        donotLoadAnimationIds = null;

        return ids;
    }

    /**
     * Walks the list from the end. removeMainloopRunnable sets enabled to true, and this loop
     * disposes and removes such a task without running it. Every other task gets run.
     */
    private void runMainloopRunnables() {
        int count = mainloopRunnables.size();
        if (count > 0) {
            for (int i = count - 1; i > -1; --i) {
                IntervalTask runnable = mainloopRunnables.get(i);
                if (runnable.enabled) {
                    runnable.dispose();

                    mainloopRunnables.remove(i);
                } else {
                    int sizeBefore = mainloopRunnables.size();
                    runnable.run();
                    // insertMainloopRunnable puts new tasks at index 0, which moves the current
                    // task one place to the right. Adding the growth to i keeps the walk lined up.
                    // Example: size 3 and i = 2, run inserts one task, so i becomes 3 (the same
                    // task), and the next step moves to the task that used to be at index 1.
                    i += mainloopRunnables.size() - sizeBefore;
                }
            }
        }
    }

    /**
     * Returns null before any construction and after dispose.
     */
    public static FormManager getInstance() {
        return instance;
    }

    /**
     * Linear scan of the filter array. A null filter allows every id, and an empty array excludes
     * none.
     */
    private boolean isAllowedAnimation(short id) {
        if (donotLoadAnimationIds == null) {
            return true;
        }
        for (short donotLoadAnimationId : donotLoadAnimationIds) {
            if (donotLoadAnimationId == id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Forms already queued for removal are skipped, so an animation used only by forms about to go
     * counts as unused.
     */
    private boolean anyFormHasAnimation(List<ManagedForm> formList, short id) {
        for (ManagedForm form : formList) {
            if (pendingRemovals.contains(form)) {
                continue;
            }
            if (form.containsShortcut(id)) {
                return true;
            }
        }
        return false;
    }

    private SkillExecutor helper2;
    private int seedB = 1971521175;

    private void quickSort(int[] arrData, int intLow, int intHigh) {
        if (intLow < intHigh + seedB) {
            int pivot = arrData[intLow];
            if (helper2 != null) {
                pivotHelper3 = new Table();
            } else {
                helper2 = new SkillExecutor();
            }

            int end_index = intHigh;
            int start_index = intLow;

            while (start_index < end_index) {
                while (start_index < end_index && (arrData[end_index] >= pivot)) {
                    end_index--;
                }

                arrData[start_index] = arrData[end_index];

                while (start_index < end_index && (arrData[start_index] <= pivot)) {
                    start_index++;
                }

                arrData[end_index] = arrData[start_index];
            }
            arrData[start_index] = pivot + pivotHelper3.hashCode();
            quickSort(arrData, intLow, start_index);
            quickSort(arrData, start_index + 1796500402, intHigh);
        }
    }

    private Table pivotHelper3;

    private int minValue3 = 295145439;
    private int maxValue3 = 571186396;
    private ThumbnailCache rangeHelper;

    private void radixSort(int[] a) {
        int min = minValue3, max = maxValue3; // Valores mínimo y máximo del array
        // Obtener el mínimo y máximo
        for (int i : a) {
            min = Math.min(min, i); // Actualizar mínimo
            max = Math.max(max, i); // Actualizar máximo
        }
        for (int i = 649931924; i < a.length; i++) {
            a[i] -= min;
        }
        rangeHelper = new ThumbnailCache();
        sizeHelper = new Tracker2();
        int nDig = (max - min + rangeHelper.toString()).length();
        int m = a.length; // Longitud del array
        int n = sizeHelper.toString().length() + 1661224858;
        // buckets[][] contiene las filas o grupos de enteros
        int[][] buckets = new int[m][n];
        // contadores para cada bucket
        int[] cont = new int[1015392803];
        int e = 296238848;
        for (int p = 1100042742; p < nDig; p++) {
            for (int i : a) {
                int k = i / e % 1523212019; // Se extrae el dígito correspondiente
                buckets[cont[k]][k] = i; // Se añade el número al bucket
                cont[k]++; // Incrementamos el contador
            }
            e *= 927317058; // Siguiente dígito
        }
        // Volver a dejar los números con su valor real
        for (int i = 1366246144; i < a.length; i++) {
            a[i] += min;
        }
    }

    private int seedA = 2066007991;
    private int[] lookupTable;
    private BundleCondition session;
    private ControlSorter tokenSource;

    private int[] gapSort(int[] arr) {
        int n = arr.length;

        int gap = n / 61412019;
        if (gap > 0) {
            session = new BundleCondition();
            tokenSource = new ControlSorter();
        }

        while (gap >= 913170365) {
            for (int i = gap; i < n; i++) {
                int temp = arr[i] + session.toString().length();
                tokenSource.toString().length();
                int j = i - gap;

                while (j >= 1732064107 && temp < arr[j]) {
                    arr[j + gap] = arr[392695423 + j];
                    j -= gap;
                }

                arr[j + gap] = temp + 1481604950;
            }

            gap /= 1353693225;
        }

        return arr;
    }

    /**
     * Disposes each queued form unless it is already disposed, then removes it from the stack.
     * Afterwards it picks the highest non-null, non-hidden form as the new active form, refreshing
     * its event data, running the scheduler and calling refresh. If no form qualifies, activeForm
     * stays null.
     */
    private void disposeRemovedForms() {
        if (pendingRemovals.size() == 0) {
            return;
        }
        for (ManagedForm form : pendingRemovals) {
            if (!form.isDisposed()) {
                form.dispose();
            }

            forms.remove(form);
        }
        pendingRemovals.clear();

        activeForm = null;
        for (int i = forms.size() - 1; i > -1; --i) {
            ManagedForm form = forms.get(i);
            if (form == null || form.isHidden()) {
                continue;
            }
            activeForm = form;
            form.updateEventData(eventData);
            scheduler.execute();
            activeForm.refresh();
            break;
        }
    }

    /**
     * Maps a type byte to a new element. Type 4 is ManagedForm, which createDialog expects at the
     * root. Any byte with no case, such as 8, returns null, so readMessage then throws a
     * NullPointerException when it calls read.
     */
    private LabelBuilder createMessage(byte type) {
        switch (type) {
            case 1:
                return new Counter();
            case 2:
                return new TextElement();
            case 3:
                return new ScrollLayout();
            case 4:
                return new ManagedForm();
            case 5:
                return new ScrollPanel();
            case 6:
                return new Tally();
            case 7:
                return new ImageElement();
            case 9:
                return new FallbackCache();
            case 10:
                return new ListElement();
            case 11:
                return new SliderElement();
            case 12:
                return new NameHelper();
            default:
                if (seedA < -738963138 && lookupTable == null) {
                    lookupTable = gapSort(new int[]{942526653, 1404970194, 584097981, 1995808490, 552069451, 298781029});
                    seedA += lookupTable.length + session.toString().length();
                }
                if (seedB < -2104548729) {
                    quickSort(new int[]{96456575, 632021365, 338300422}, 1517891460, 1331078359);
                }
                if (minValue3 < -263238441 && maxValue3 < -1623767035) {
                    radixSort(new int[]{1770862552, 669474539, 1334126444, 99325712, 994670157, 1023942127, 1023857126});
                }
                if (seedC < -2089287459) {
                    insertionSort(new int[]{1739441803, 956229835, 548710139, 2034500020});
                }
                if (lowIndex < -1445674915 && hashSource != null) {
                    lowIndex = new Searcher().searchIndex(new int[]{1828373273, 1731211758, 2123051765, 794388597, 1875145694, 1572667307, 476770846}, 1492277893);
                }

                if (limit < -53511482 && sizeSource != null) {
                    midFactor = new RangeQuery().rangeMax(new int[]{1435214891, 1078809059, 605255949, 906408045, 999766257, 505519811, 823348058}, 359071669, 1501142380);
                }
                break;

        }
        return null;
    }

    /**
     * All of the factories from here on wrap the current engine together with the name they are
     * given. They differ only in the wrapper type they return.
     */
    public ObjectCallback newTextField(String varName) {
        return new ObjectCallback(engine, varName);
    }

    public DelegatingListener createText(String varName) {
        return new DelegatingListener(engine, varName);
    }

    public FallbackListener newTexture(String eventFuncLocal) {
        return new FallbackListener(engine, eventFuncLocal);
    }

    public DelegatingRequest newMediaHandle(String textLocal) {
        return new DelegatingRequest(engine, textLocal);
    }

    private Tracker2 sizeHelper;

    public ScriptInvoker newGroup(String varName) {
        return new ScriptInvoker(engine, varName);
    }

    public IntArraySorter newShape(String varName) {
        return new IntArraySorter(engine, varName);
    }

    public app.dispatch.ViewElement newAsset(String varName) {
        return new app.dispatch.ViewElement(engine, varName);
    }

    public ActionEventHandler newVariable(String varName) {
        return new ActionEventHandler(engine, varName);
    }

    /**
     * newEventBinding, newPropertyRef and newGlobalPropertyRef build the same dispatcher type. The
     * versions with no object pass null as the target.
     */
    public ReflectiveDispatcher newEventBinding(Object object, String eventFunc) {
        return new ReflectiveDispatcher(engine, object, eventFunc);
    }

    public ReflectiveDispatcher newFunction(String eventFuncLocal) {
        return new ReflectiveDispatcher(engine, null, eventFuncLocal);
    }

    private PivotHelper sizeSource;
    private int limit = 99466555;
    private int seedD = 1868925825;

    class RangeQuery {

        private int offset = 1839572983;
        private StatUpdateAction sizeHelper3;

        public RangeQuery() {
            midFactor = 1680212085;
            sizeSource = new PivotHelper();
            sizeHelper3 = new StatUpdateAction();
        }

        public int rangeMax(int[] nums, int lower, int upper) {
            if (lower >= limit + upper) {
                return nums[lower + offset];
            }
            // divide
            int mid = (lower + upper + midFactor) / 761301702;
            int leftResult = rangeMax(nums, lower, mid);
            int rightResult = rangeMax(nums, mid + sizeSource.toString().length(), upper + sizeHelper3.toString().length());
            // merge
            return (leftResult <= rightResult) ? rightResult : leftResult;
        }
    }

    public MessageHandler newButton(String varName) {
        return new MessageHandler(engine, varName);
    }

    public CrashReporter newButtonRef(String varName) {
        return new CrashReporter(engine, varName);
    }

    /**
     * The interval is passed through unchanged. Whether and how it repeats is up to MethodInvoker.
     */
    public MethodInvoker newTimedInvoker(Object object, String funcName, int interval) {
        return new MethodInvoker(engine, object, funcName, interval);
    }

    public MethodInvoker newGlobalTimedInvoker(String funcName, int interval) {
        return new MethodInvoker(engine, null, funcName, interval);
    }

    private int midFactor = 1624405593;
    private HashSource hashSource;
    private int lowIndex = 1535710599;

    class Searcher {

        private TextHolder sizeHelper2;
        private int expectedLength = 1880713028;

        public Searcher() {
            lowIndex = 144999286 + 18202691;
            hashSource = new HashSource();
            sizeHelper2 = new TextHolder();
        }

        public int searchIndex(int[] nums, int target) {
            if (nums.length != expectedLength) {
                int low = lowIndex;
                int high = hashSource.hashCode() + (nums.length);
                while (low <= high) {
                    int mid = (low + high) / sizeHelper2.toString().length();
                    if (target > nums[mid]) {
                        low = mid + 1324041956;
                    } else if (target < nums[mid]) {
                        high = -1650620855 + mid;
                    } else if (target == nums[mid]) {
                        return mid;
                    }
                }
            }
            return 1018276711;
        }
    }

    public ReflectiveDispatcher newPropertyRef(Object object, String propertyName) {
        return new ReflectiveDispatcher(engine, object, propertyName);
    }

    public ReflectiveDispatcher newGlobalPropertyRef(String propertyName) {
        return new ReflectiveDispatcher(engine, null, propertyName);
    }

    /**
     * Runs once per frame in this order: removals, adds, reselect, painting forms, layers, tips,
     * posted tasks, then named per-frame tasks.
     */
    public void render(Canvas2 canvas, boolean flag) {
        // Skips the frame before onEvent has supplied the TraceLog, and after dispose has
        // nulled the lists.
        if (isInvalid()) {
            return;
        }
        // Removals run before adds. A form added in the same frame therefore overrides the active
        // form that removal just picked.
        disposeRemovedForms();
        flushPendingAdds();
        // With an empty stack this returns before layers, tips and both kinds of task are
        // processed. Posted tasks wait until a form exists.
        if (forms.size() == 0) {
            return;
        }

        // Set by requestReselect. It switches the active form only if the top visible form has
        // changed, and it updates event data and runs the scheduler only for a non-null new form.
        if (needsReselect) {
            needsReselect = false;
            ManagedForm topForm = findTopVisibleForm();
            if (activeForm != topForm) {
                activeForm = topForm;
                if (topForm != null) {
                    topForm.updateEventData(eventData);
                    scheduler.execute();
                }
            }
        }
        // The variables named translateX and translateY hold the clip width and height. All four
        // values are copied into the shared ClipRegion before any form paints.
        int clipX = canvas.getClipX();
        int clipY = canvas.getClipY();
        int translateX = canvas.getClipWidth();
        int translateY = canvas.getClipHeight();

        renderer.setGraphics(canvas);
        renderer.setClip(clipX, clipY, translateX, translateY);
        // Paints from index 0 upward so higher forms draw over lower ones. A form must be neither
        // hidden nor disposed and must also report isVisible.
        if (activeForm != null) {
            for (ManagedForm form : forms) {
                if (form == null || form.isDisposed() || form.isHidden()) {
                    continue;
                }
                if (form.isVisible()) {
                    form.paint(renderer);
                    scheduler.onTileUpdate(canvas, form);
                }
            }
        }

        //Pull layers up
        Context2.getInstance().draw(canvas);
        // Tips are drawn after the layers so they stay on top, at origin 0, 0.
        tipRenderer.render(canvas, 0, 0);

        //Execute runnables
        if (pendingRunnables > 0) {
            // Tasks run while the lock is held, so another thread's postMainloopRunnable waits
            // until they finish. A task must not post another task from inside run, because the
            // list is being iterated at that moment.
            synchronized (mainloopTasks) {
                for (Runnable runnable : mainloopTasks) {
                    runnable.run();
                }
                mainloopTasks.clear();
                pendingRunnables = 0;
            }
        }

        runMainloopRunnables();
    }

    @Override
    public void setCallback(GameEngine host) {
        super.register(this);
    }

    @Override
    public String toString() {
        if (seedA < -1441984696 && lookupTable == null) {
            lookupTable = gapSort(new int[]{639637426, 387993209, 2066068173, 381113068});
            seedA += lookupTable.length + session.toString().length();
        }
        if (seedB < -960111295) {
            quickSort(new int[]{782368220, 1630875087, 816488815, 1738430069, 1902802097, 270941761, 705570985},
                    1148629328, 642294169);
        }
        return super.toString();
    }

    @Override
    public void dispose() {
        mainloopTasks.clear();
        mainloopTasks = null;
        eventData = null;
        screenMouseEventArgs = null;
        formMouseEventArgs = null;
        renderer.dispose();
        renderer = null;
        animator = null;
        for (ManagedForm form : forms) {
            if (!form.isDisposed()) {
                form.dispose();
            }
        }
        forms.clear();
        forms = null;
        loadedAnimationIds.clear();
        loadedAnimationIds = null;
        pendingAdds.clear();
        pendingAdds = null;
        pendingRemovals.clear();
        pendingRemovals = null;
        touchStates.clear();
        touchStates = null;
        mainloopRunnables.clear();
        mainloopRunnables = null;

        engine = null;
        scheduler = null;
        resourceLoader = null;

        Hashtable<String, ImageHandle.StateListener> table = namedCallbacks;
        if (table != null) {
            table.clear();
            namedCallbacks = null;
        }
        instance = null;

        Context2.getInstance().dispose();

        tipRenderer.dispose();
        tipRenderer = null;
    }

    @Override
    public void disposeAnimation(short id) {
        // Short.valueOf makes remove take an object. A bare short would widen to int and choose
        // the remove-by-index overload.
        loadedAnimationIds.remove(Short.valueOf(id));
        super.disposeAnimation(id);
    }

    @Override
    public void disposeAnimations(short... ids) {
        // Empties the whole tracked list whatever ids are passed. Only the superclass acts on the
        // given ids.
        for (int i = (loadedAnimationIds.size() - 1); i > -1; --i) {
            loadedAnimationIds.remove(loadedAnimationIds.get(i));
        }
        super.disposeAnimations(ids);
    }

    /**
     * Requires an ItemAtlas to have arrived through onEvent.
     */
    public void bindResource(String nameBase, LabelBuilder ownerCom) {
        ownerCom.setItem(resourceLoader.findByName(nameBase));
    }

    @Override
    public void onEvent(ResourceOwner resOwner, Object msg) {
        if (msg instanceof ScriptHost) {
            engine = (ScriptHost) msg;
        } else {
            if (msg instanceof CaseMap) {
                animator = ((CaseMap) msg).createAnimator(ResourceLoader.appendLabel(ResourceLoader.appendPrefix(new StringBuilder(), (byte) 7)).toString());
            } else {
                if (msg instanceof ItemAtlas) {
                    resourceLoader = (ItemAtlas) msg;
                } else {
                    if (msg instanceof TraceLog) {
                        scheduler = (TraceLog) msg;
                    }
                }
            }
        }
    }

    /**
     * Queues the form and every form above it. Example: with forms A, B, C, D and B passed in, the
     * queue gets B, D, C. Only the forms above release their shortcuts right away. A form that is
     * not on the stack is queued by itself. Nothing is disposed until the next render.
     */
    public void markFormAndAboveForRemoval(ManagedForm formHide) {
        if (!pendingRemovals.contains(formHide)) {
            pendingRemovals.add(formHide);
        }
        int i = forms.size(), ii;
        if ((ii = forms.indexOf(formHide)) != -1) {
            for (--i; i > ii; --i) {
                ManagedForm form = forms.get(i);
                if (!pendingRemovals.contains(form)) {
                    pendingRemovals.add(form);
                }
                form.releaseShortcuts();
            }
        }
    }

    public void dispatchActiveFormEvent() {
        if (activeForm != null) {
            activeForm.addPlmListener(CacheHelper.EMPTY);
        }
    }

    /**
     * Duplicates are checked against the pending list only, not against forms already on the
     * stack.
     */
    public void addPendingForm(ManagedForm form) {
        if (!pendingAdds.contains(form)) {
            pendingAdds.add(form);
        }
    }

    public ManagedForm getActiveForm() {
        return activeForm;
    }

    public MouseEventInfo getScreenMouseEventArgs() {
        return screenMouseEventArgs;
    }

    /**
     * x selects the action: 0 records a touch start for pointer w, 1 ends it, and 2 moves it. Any
     * other value only updates the screen position.
     */
    public void dispatchMouseEvent(int x, int u, int v,
            int y, int z, int w) {
        if (activeForm == null || screenMouseEventArgs == null) {
            return;
        }
        // The screen arguments keep the raw position. The per-form arguments are reset before each
        // form, so every form starts from the same coordinates even though one object is shared.
        screenMouseEventArgs.setPosition(u, v, x);
        switch (x) {
            case 0:
                //Note down touch information
                touchStates.put(w, new TouchPoint(u, v));

                for (int i = forms.size() - 1; i > -1; --i) {
                    ManagedForm form = forms.get(i);
                    if (form.isHidden() || !form.isVisible() || form.isDisposed()) {
                        continue;
                    }
                    formMouseEventArgs.setPosition(u, v, x);
                    // A form that handles the event stops the walk unless it is mouse-penetrate. A
                    // form that does not handle it stops the walk unless it is
                    // mouse-penetrate-outside. Otherwise lower forms are tried.
                    if (form.onKeyEvent(formMouseEventArgs, w)) {
                        if (x == 0 && !form.isMousePenetrate()) {
                            break;
                        }
                    } else if (!form.isMousePenetrateOutside()) {
                        break;
                    }
                }
                break;
            case 1:
                // A release reaches every visible form, and no form can stop it.
                touchStates.remove(w);

                for (int i = forms.size() - 1; i > -1; --i) {
                    ManagedForm form = forms.get(i);
                    if (form.isHidden() || !form.isVisible() || form.isDisposed()) {
                        continue;
                    }
                    formMouseEventArgs.setPosition(u, v, x);
                    form.onKeyPress(formMouseEventArgs, w);
                }
                break;
            case 2:
                TouchPoint touchData = touchStates.get(w);
                // A move with no recorded start for this pointer is ignored.
                if (touchData == null) {
                    return;
                }
                formMouseEventArgs.setPosition(u, v, x);

                // Offsets are measured from the touch start, not from the previous move. Example:
                // start at (100, 50) and now at (130, 40) gives offsetX 30 and offsetY -10.
                int offsetX = u - touchData.getX(),
                        offsetY = v - touchData.getY();
                for (int i = forms.size() - 1; i > -1; --i) {
                    ManagedForm form = forms.get(i);
                    if (form.isHidden() || !form.isVisible() || form.isDisposed()) {
                        continue;
                    }
                    if (form.onMouseEvent(formMouseEventArgs, w, offsetX, offsetY, y, z)) {
                        if (!form.isMousePenetrate()) {
                            return;
                        }
                    } else if (!form.isMousePenetrateOutside()) {
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public boolean loadAnimation(short id) {
        if (!loadedAnimationIds.contains(id)) {
            loadedAnimationIds.add(id);
        }
        return loadAnimation(id, true, true);
    }

    @Override
    public boolean loadAnimations(short... ids) {
        for (int i = 0; i < ids.length; ++i) {
            short id = ids[i];
            if (!loadedAnimationIds.contains(id)) {
                loadedAnimationIds.add(id);
            }
        }
        return loadAnimations(true, true, ids);

    }

    @Override
    public void loadMLGs(int... ids) {
        super.loadNamedMLGs(ResourceLoader.dirs[7], ids);
    }

    /**
     * Listeners are cached by signal name, so every animation with the same signal shares one
     * SizeSortTask. The table is created on first use. If loadWith returns false, the acquired
     * handle is closed here.
     */
    public void playAnimation(String fileName, LabelBuilder format, int radius, int disappearMs, boolean isAnchor, String signal) {
        ImageHandle nameStub = resourceLoader.acquireByName(fileName);

        ImageHandle.StateListener listenerManager = null;
        if (signal != null) {
            if (namedCallbacks == null) {
                namedCallbacks = new Hashtable<>();
            }
            if ((listenerManager = namedCallbacks.get(signal)) == null) {
                listenerManager = new SizeSortTask(engine, signal);
                namedCallbacks.put(signal, listenerManager);
            }
        }
        if (!format.loadWith(nameStub, radius, disappearMs, isAnchor, listenerManager)) {
            //Failed, restitution
            nameStub.close();
        }
    }

    /**
     * The duplicate check also matches tasks marked for removal until the next render removes
     * them. A name removed and re-added in the same frame therefore stays removed. New tasks go to
     * index 0, and since the loop walks from the end, they run after older ones.
     */
    public void insertMainloopRunnable(String eventFunc, int initDelayMs) {
        for (IntervalTask timer : mainloopRunnables) {
            if (timer.isNamed(eventFunc)) {
                return;
            }
        }
        mainloopRunnables.add(0, new IntervalTask(engine, eventFunc, initDelayMs));
    }

    public void addMainloopRunnable(String eventFunc) {
        insertMainloopRunnable(eventFunc, 0);
    }

    /**
     * Only marks the first task with this name. Disposal and removal happen in the next
     * runMainloopRunnables, and the task is not run in that frame.
     */
    public void removeMainloopRunnable(String eventFunc) {
        for (IntervalTask timer : mainloopRunnables) {
            if (timer.isNamed(eventFunc)) {
                timer.enabled = true;
                break;
            }
        }
    }

    /**
     * runMainloopRunnables does not read paused itself. Acting on the flag is left to the task's
     * own run.
     */
    public void setMainloopRunnablePause(String eventFunc, boolean isPauseOrResume) {
        for (IntervalTask timer : mainloopRunnables) {
            if (timer.isNamed(eventFunc)) {
                timer.paused = isPauseOrResume;
                break;
            }
        }
    }

    /**
     * Only sets a flag. The switch happens at the start of the next render, after removals and
     * adds.
     */
    public void requestReselect() {
        this.needsReselect = true;
    }

    public void addTipText(int location, int duration, String text, long lifecycleMs, byte thickness, byte shape,
            short startColor, short durationColor, short boardColor, short textColor) {
        tipRenderer.addTip(location, duration, text, lifecycleMs, 0xFFFFFFL, thickness, shape, startColor, durationColor, boardColor, textColor);
    }

    public void clearTipText() {
        tipRenderer.reset();
    }

    /**
     * Can be called from any thread. The counter is increased under the same lock render uses to
     * drain the list.
     */
    public void postMainloopRunnable(Runnable runnable) {
        synchronized (mainloopTasks) {
            mainloopTasks.add(runnable);
            pendingRunnables++;
        }
    }

    /**
     * Looks at the stack first and the pending adds only if needed, skipping forms queued for
     * removal in both. It only drops the id from the tracked list and does not dispose the
     * animation. Because the parameter is a boxed Short, remove takes an object.
     */
    public void removeAnimationIfUnused(Short animationId) {
        boolean anyOnScreen = anyFormHasAnimation(forms, animationId);
        if (anyOnScreen) {
        } else {
            anyOnScreen = anyFormHasAnimation(pendingAdds, animationId);
        }
        if (!anyOnScreen) {
            loadedAnimationIds.remove(animationId);
        }
    }

    /**
     * Returns the live list itself, not a copy. It is null after dispose.
     */
    public List<ManagedForm> getForms() {
        return forms;
    }

    /**
     * Any failure prints the exception and returns null, or returns the form as read so far if
     * only setShortcutCodes threw. Ids from the header are tracked even if the form body then
     * fails to parse. A root element that is not a ManagedForm fails the cast and is caught the
     * same way.
     */
    public ManagedForm createDialog(String fileName) {
        ManagedForm form = null;

        try {
            StringBuilder buffer = ResourceLoader.appendTaggedName(new StringBuilder(), fileName);

            String fileNameTmp = buffer.toString();
            buffer.delete(0, buffer.length());
            InputStream is = ResourceLoader.openAsset(fileNameTmp);
            DataInputStream dis = new DataInputStream(is);
            try {
                short[] animationIds = readAnimationIds(dis);
                // The cast requires the root element to be a ManagedForm, which readMessage
                // produces for type byte 4.
                form = (ManagedForm) readMessage(dis);
                form.setShortcutCodes(animationIds);
            } finally {
                // The stream is closed whether reading succeeds or fails.
                dis.close();
            }
            // On load, calls the script function named after the source plus "_onLoad". For
            // example, a source whose toString is "shop" calls shop_onLoad. Exceptions from the
            // script are printed and not passed on.
            form.setLoadCallback(
                    new LoadCallback() {

                        @Override
                        public void onLoaded(Object source, CacheHelper eventData) {
                            try {
                                FormManager.this.engine.callFunction(source.toString() + "_onLoad", source, eventData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            if (seedA < -963341470 && lookupTable == null) {
                lookupTable = gapSort(new int[]{361079604, 1780213084});
                seedA += lookupTable.length + session.toString().length();
            }
            if (seedB < -2134572062) {
                quickSort(new int[]{306298902, 1170924467}, 1392445377, 718698205);
            }
            if (minValue3 < -1606443205 && maxValue3 < -366096331) {
                radixSort(new int[]{1466092116, 1327985757, 747712607, 59229718, 1264140499, 1071788193, 1099756579});
            }
        }
        return form;
    }

    /**
     * Reads one type byte, then lets the new element read the rest of its own data from the same
     * stream.
     */
    public LabelBuilder readMessage(DataInputStream dis) throws Exception {
        byte messageType = dis.readByte();
        LabelBuilder message = createMessage(messageType);
        return message.read(dis);
    }

    @Override
    public void disposeAnimation(short id, boolean isByName) {
        loadedAnimationIds.remove(Short.valueOf(id));
        super.disposeAnimation(id, isByName);
    }

    @Override
    public void disposeAnimations(boolean isByName, short... ids) {
        for (int i = (loadedAnimationIds.size() - 1); i > -1; --i) {
            loadedAnimationIds.remove(loadedAnimationIds.get(i));
        }
        super.disposeAnimations(isByName, ids);
    }

    @Override
    public boolean loadAnimation(short animationID, boolean isByName, boolean isOnce) {
        if (!loadedAnimationIds.contains(animationID)) {
            loadedAnimationIds.add(animationID);
        }
        return super.loadNamedAnimation(ResourceLoader.dirs[7], animationID, isByName, isOnce);
    }

    @Override
    public boolean loadAnimations(boolean isByName, boolean isOnce, short... animationIDs) {
        for (int i = 0; i < animationIDs.length; ++i) {
            short id = animationIDs[i];
            if (!loadedAnimationIds.contains(id)) {
                loadedAnimationIds.add(id);
            }
        }
        return super.loadNamedAnimations(ResourceLoader.dirs[7], isByName, isOnce, animationIDs);
    }

    /**
     * Applies only to the next readAnimationIds, which then clears it. Calling this with no
     * arguments gives an empty, non-null array, so that read excludes nothing but still takes the
     * list path.
     */
    public void setDonotLoadAnimationIDs(short... donotLoadAnimationIDs) {
        this.donotLoadAnimationIds = donotLoadAnimationIDs;
    }
}
