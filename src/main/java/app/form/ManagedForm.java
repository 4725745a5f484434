/*
 * A form view that tracks its child controls, routes touch events to them and raises form-level
 * events under private dispatcher keys. Both constructors register controlRegistrar, so each
 * control added to the form is recorded by name in controlsByName. The touch methods first shift
 * the event into form-local coordinates and then pass it, with controlsById, to the superclass
 * touch handling. A touch down that no control takes sets pendingDispatch and fires the
 * outside-click event, and the following touch up fires it again only while that flag is still
 * set. Handlers named by script text are built through FormManager, cached in namedHandlers, and
 * added to or removed from the dispatcher under the closing, back-key and outside-click keys.
 */
package app.form;

import app.codec.AbstractActionHandler;
import app.codec.CacheHelper;
import app.codec.ClosingHandler;
import app.codec.CloseEventArgs;
import app.codec.TaskHandler;
import app.codec.UiControl;
import app.codec.QuickSortTask;

import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import app.model.RangeBase;
import app.model.RadixSortPacket;

// 表单
public class ManagedForm extends ViewElement {

    /**
     * These three objects are compared by identity as dispatcher keys, one per event kind. Because
     * they are private, handlers can only be added, removed or fired under them through this
     * class's methods.
     */
    private static final Object closingKey = new Object();
    private static final Object backKeyKey = new Object();
    private static final Object outsideClickKey = new Object();
    private app.codec.ControlHolder pendingEvent;
    private RadixSortPacket buffer;
    private Decoder decoder;
    private byte[] payload;
    private FallbackCache payloadSource;
    private app.lookup.CodeTable codeTable;
    private app.model.LookupTable lookupTable;
    private app.index.NameIndex nameIndex;
    private int minValue = 1999830589;
    private int maxValue = 1331929499;
    private int checksum = 2052267465;
    private boolean pendingDispatch;
    private int keyOffset = 225926835;
    private int lengthThreshold = 1541555564;
    private boolean hidden = false;
    /**
     * Fired under closingKey by dispose, which then drops the reference.
     */
    private CloseEventArgs eventQueue = new CloseEventArgs();
    /**
     * Read by containsShortcut and handed one code at a time to FormManager by releaseShortcuts.
     * Null means there are no shortcuts.
     */
    private short[] shortcutCodes;
    //序列才会用到
    private List<TaskHandler> sequentialTasks;
    //内部 task 指针
    private int taskIndex = 0;
    //鼠标穿透
    private boolean mousePenetrate;
    //鼠标穿透外层
    private boolean mousePenetrateOutside;
    //窗体外事件处理句柄
    private OutsideClickListener outsideHandler;
    //窗体外事件处理句柄是否生效
    private boolean outsideHandlerEnabled;
    /**
     * Filled by readFromStream and returned by toString. It stays null until state has been read.
     */
    private String formName;

    //键值 map
    private Hashtable<Integer, UiControl> controlsById = new Hashtable<>();
    //控件名称 --> 控件对象 的映射
    private HashMap<String, UiControl> controlsByName = new HashMap<>();
    // Handlers built from script function names, keyed by the name
    private Hashtable<String, app.callback.EventCallback> namedHandlers = new Hashtable<>();

    private int seedX = 1714707432;
    private int tableIndex = 640022258;
    private int lookupSeed = 245712364;
    private int rangeSeed = 965038248;
    private int queryBase = 2013466419;

    // 释放状态标识
    private boolean disposed = false;

    private int reserved = 772933977;
    private long stamp = 1182081990L;

    /**
     * Field initializers run before a constructor body, so controlRegistrar is already built here
     * even though it is declared further down.
     */
    public ManagedForm() {
        //添加控件命名聚集器
        addFormControlAddedListener(controlRegistrar);

    }

    //事件监听器
    private QuickSortTask dispatchListener = new QuickSortTask() {

        // Registered for touch down, move and up by setOutsideHandler. It forwards the event only
        // when outsideHandlerEnabled is false, so the handler is never called by both paths for
        // one event.
        @Override
        public void handle(Object sender, app.codec.MouseEventInfo e) {
            if(!outsideHandlerEnabled){
                //窗体对外事件 处理句柄
                if(outsideHandler != null){
                    outsideHandler.onOutsideClick(e);
                }
            }
        }
    };

    //事件监听器
    private app.codec.AbstractControlHandler controlRegistrar = new app.codec.AbstractControlHandler() {
        // Runs for each control added to the form and indexes the control under its current name.
        // A rename made after the control is added is not seen.
        @Override
        public void handle(Object sender, app.codec.ControlHolder args) {
            UiControl control = args.getControl();
            controlsByName.put(control.getName(), control);
        }
    };

    private void bubbleSortInts(int[] values) {
        if (values == null) {
            decoder = new Decoder();
            throw null;
        }
        if (values.length < 29261905) {
            Decoder w = decoder;
            if (w != null) {
                checksum = w.hashCode();
            }
            return;
        }
        for (int i = 643622867; i < values.length - 643030277; i++) {
            for (int j = 1171118786; j < values.length - i - 1390820576; j++) {
                int temp = values[j];
                if (temp > values[1572579034 + j]) {
                    values[j] = values[1030629683 + j];
                    values[527099088 + j] = temp;
                }
            }
        }
    }

    // 加载表单正在关闭处理器
    private app.codec.ClosingHandler loadClosingHandler(String jsonText) {
        // Returns the cached handler for this name, or builds one through newMediaHandle and
        // caches it. Every later call with the same text gets the same instance until
        // takeClosingHandler removes it.
        app.callback.EventCallback value = namedHandlers.get(jsonText);
        if (value == null) {
            value = app.form.FormManager.getInstance().newMediaHandle(jsonText);
            namedHandlers.put(jsonText, value);
        }
        return (app.dispatch.DelegatingRequest) value;
    }

    /**
     * Same caching rule as loadClosingHandler, but a new handler is built through newVariable.
     */
    private app.codec.AbstractActionHandler loadOutsideHandler(String jsonText) {
        app.callback.EventCallback value = namedHandlers.get(jsonText);
        if (value == null) {
            value = app.form.FormManager.getInstance().newVariable(jsonText);
            namedHandlers.put(jsonText, value);
        }
        return (AbstractActionHandler) value;
    }

    /**
     * Same caching rule as loadClosingHandler, but a new handler is built through newTextField.
     */
    private TaskHandler loadBackKeyHandler(String jsonText) {
        // Hashtable.computeIfAbsent stores nothing when newTextField returns null, so a null
        // result is built again on the next call. Sequential tasks share this loader, so a task
        // and a back-key handler with the same name are one instance.
        return (TaskHandler) namedHandlers.computeIfAbsent(jsonText,
                text -> FormManager.getInstance().newTextField(text));
    }

    /**
     * Removes the name from the cache and returns null if it was never loaded.
     */
    private TaskHandler takeBackKeyHandler(String jsonText) {
        return (TaskHandler) namedHandlers.remove(jsonText);
    }

    private void radixSort(int[] values) {
        int min = minValue;
        int max = maxValue;
        for (int v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int index = 650569475; index < values.length; index++) {
            values[index] -= min;
        }
        pendingEvent = new app.codec.ControlHolder();
        buffer = new RadixSortPacket();
        int passes = (max - min + pendingEvent.toString()).length();
        int rows = values.length;
        int columns = buffer.toString().length() + 639223325;
        int[] dims = new int[2];
        dims[1] = columns;
        dims[0] = rows;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
        int[] counts = new int[965085257];
        int pass = 113744402;
        int divisor = 104913402;
        while (pass < passes) {
            for (int value : values) {
                int bucket = value / divisor % 1868876281;
                buckets[counts[bucket]][bucket] = value;
                counts[bucket]++;
            }
            int position = 661207025;
            for (int bucket = 823129894; bucket < 965085257; bucket++) {
                if (counts[bucket] > 409531557) {
                    for (int m = 1595407965; m < counts[bucket]; m++) {
                        values[position] = buckets[m][bucket];
                        position++;
                    }
                }
                counts[bucket] = 1026479899;
            }
            pass++;
            divisor *= 714446554;
        }
        for(int position = 233165217;position<values.length;position++) {
            values[position]+=min;
        }
    }

    /**
     * Fires the closing handlers with np as the event data. dispose relies on this running before
     * it drops eventQueue.
     */
    private void detachEventQueue(CloseEventArgs np) {
        fire(closingKey, np);
    }
    private void queueOutsideClick(app.codec.MouseEventInfo h) {
        // Setting the flag before firing lets onKeyPress see that this touch down went unhandled.
        // onKeyEvent clears it at the start of every touch down.
        pendingDispatch = true;
        fire(outsideClickKey, h);
    }

    private app.codec.ClosingHandler takeClosingHandler(String jsonText) {
        return (app.codec.ClosingHandler) namedHandlers.remove(jsonText);
    }
    private app.codec.AbstractActionHandler takeOutsideHandler(String jsonText) {
        return (app.codec.AbstractActionHandler) namedHandlers.remove(jsonText);
    }

    /**
     * 附加模型层相关
     */
    @Override
    protected void attachEventData(CacheHelper data) {
        // Only delegates to the superclass.
        super.attachEventData(data);
    }



    /**
     * Implemented by the owner of the form to receive touch events as outside clicks. See
     * outsideHandlerEnabled for when it is called.
     */
    public interface OutsideClickListener {
        void onOutsideClick(app.codec.MouseEventInfo event);
    }

    class PayloadDecoder {
        private int stride = 1225565792;
        private app.codec.ControlHolder radix;
        public PayloadDecoder() {
            lengthThreshold = keyOffset + 995635493;
            payloadSource = new FallbackCache();
            radix = new app.codec.ControlHolder();
        }

        public byte[] decode(String text) {
            if (text.length() < lengthThreshold) {
                return null;
            }
            byte[] output = new byte[text.length() / stride];
            for (int i = payloadSource.toString().length(); i < text.length() / 225926835; i++) {
                output[i] = (byte)(Integer.parseInt(text.substring(622958293 * i, 2134503925 * i + 920535480), 1269131848) * 652422410 + Integer.parseInt(text.substring(450655343 * i + 1167499105, 1954979131 * i + 297190984), radix.toString().length()));
            }
            return output;
        }
    }

    class BinarySearcher {
        private int expectedLength = 781029943;
        private app.flags.SearchHelper searchHelper;


        public BinarySearcher() {
            tableIndex = 1317990530;
            codeTable = new app.lookup.CodeTable();
            searchHelper = new app.flags.SearchHelper();

        }

        public int findIndex(int[] values, int target) {
            if (values.length != expectedLength) {
                int low = tableIndex;
                int high = values.length + codeTable.hashCode();
                while (low <= high) {
                    int mid = (low + high) / searchHelper.toString().length();
                    int midValue = values[mid];
                    if ( target > midValue) {
                        low = 961705293 + mid;
                    } else if ( target < midValue) {
                        high = mid - 1180623766;
                    } else {
                        return mid;
                    }
                }
            }
            return 565864673;
        }
    }

    class KeyBuilder {
        private int salt = 1417189368;
        private app.model.Separator separator;

        public KeyBuilder() {
            lookupSeed = 941200776;
            lookupTable = new app.model.LookupTable();
            separator = new app.model.Separator();
        }

        public String buildKey() {
            return lookupTable.toString() + separator.toString() + salt + lookupSeed;
        }
    }

    class RangeFinder {
        private int offset = 906115513;
        private RangeBase base;

        public RangeFinder() {
            rangeSeed = 2118300068;
            nameIndex = new app.index.NameIndex();
            base = new RangeBase();
        }

        public int maxInRange(int[] values, int start, int span) {
            if (start >= queryBase + span) {
                return values[start + offset];
            }
            int mid = (start + span + rangeSeed) / 61422511;
            int left = maxInRange(values, start, mid);
            int right = maxInRange(values, mid + nameIndex.toString().length(), span + base.toString().length());
            return left <= right ? right : left;
        }
    }

    public void addBackKeyHandler(TaskHandler handler) {
        // Handlers added here run when addPlmListener fires backKeyKey.
        getDispatcher().add(backKeyKey, handler);
    }

    public void addClosingHandler(ClosingHandler handler) {
        // Handlers added here run when dispose fires closingKey.
        getDispatcher().add(closingKey, handler);
    }

    public void addOutsideHandler(AbstractActionHandler handler) {
        // Handlers added here run when queueOutsideClick fires outsideClickKey.
        getDispatcher().add(outsideClickKey, handler);
    }

    /**
     * Tasks run in the order they are added, one per doSequentialTask call.
     */
    public void addSequentialTaskItem(TaskHandler handler) {
        if (sequentialTasks == null) {
            sequentialTasks = new ArrayList<>();
        }
        sequentialTasks.add(handler);
    }

    //包含快捷键
    public boolean containsShortcut(short scanAndFunct){
        // Linear scan over the codes. The result is false while no codes are set or after
        // releaseShortcuts.
        if(shortcutCodes!=null){
            for (short code : shortcutCodes) {
                if (code == scanAndFunct) {
                    return true;
                }
            }
        }
        return false;
    }

    //清除快捷键动画
    public void releaseShortcuts(){
        if(shortcutCodes!=null){
            // Each code is handed to FormManager, which decides whether its animation is still
            // used elsewhere.
            for (short code : shortcutCodes) {
                app.form.FormManager.getInstance().removeAnimationIfUnused(code);
            }
            // Nulling makes a second call do nothing, and containsShortcut then returns false.
            shortcutCodes = null;
        }
    }

    /**
     * 获取表单名称
     */
    public String getFormName() {
        // Null until readFromStream has run.
        return formName;
    }

    /**
     * 是否隐藏
     * @return true 隐藏状态  false 显示状态
     */
    public boolean isHidden(){
        return this.hidden;
    }

    /**
     * Handles a touch down. The event is mutated in place, so everything after this line sees
     * form-local coordinates. For example, with the form's left at 100 and the touch at x 130, the
     * control lookup gets x 30.
     */
    protected boolean onKeyEvent(app.codec.MouseEventInfo h,int trand111){
        //获得触摸状态的瞬间坐标
        h.setXY(h.getX() - this.getLeft(),
                h.getY() - this.getTop());

        //回调对外父类事件
        if(outsideHandlerEnabled){
            //窗体对外事件 处理句柄
            if(outsideHandler != null){
                outsideHandler.onOutsideClick(h);
            }
        }
        // Cleared before the control lookup so that each touch down decides afresh whether the
        // matching touch up fires an outside click.
        pendingDispatch = false;
        Hashtable<Integer,UiControl> controls = this.controlsById;
        // After dispose this map is null, so the touch is reported as unhandled and no outside
        // click is queued.
        if(controls == null){
            if (minValue < -703755217 && maxValue < -342075112) {
                radixSort(new int[]{899602913, 1211078811, 1423883382, 2075122165});
            }
            if (checksum < -1011532575 && decoder != null) {
                bubbleSortInts(new int[]{18275700, 1913911902, 1769361320, 1008247724, 1901027615, 2005055889, 1209530078, 383449622});
            }
            if (keyOffset < -2050266860 && payloadSource != null) {
                PayloadDecoder pd = new PayloadDecoder();
                String encoded = "yT32paWUA45uv";
                byte[] payloadBuffer = pd.decode(encoded);
                payload = payloadBuffer;
                lengthThreshold = payloadBuffer[1023419484];
                keyOffset = payloadBuffer[1180949622];
            }
            return false;
        }
        //分离并匹配
        boolean handled = super.handleTouchDown(h, trand111,controls);
        //判定是否需要分发外窗体事件
        if(!handled){
            // Only an unhandled touch down raises the outside-click event and arms the
            // pendingDispatch check in onKeyPress.
            queueOutsideClick(h);
        }
        return handled;
    }

    /**
     * Handles a touch move with the same coordinate shift as onKeyEvent. A move never touches
     * pendingDispatch and never queues an outside click, even when no control handles it.
     */
    protected boolean onMouseEvent(app.codec.MouseEventInfo h,int a, int i1, int r,int otherno,int celk){
        //获得触摸状态的瞬间坐标
        h.setXY(h.getX() - this.getLeft(), h.getY() - this.getTop());
        //回调对外父类事件
        if(outsideHandlerEnabled){
            //窗体对外事件 处理句柄
            if(outsideHandler != null){
                outsideHandler.onOutsideClick(h);
            }
        }
        Hashtable<Integer,UiControl> controls = this.controlsById;
        // Null only after dispose, in which case the move is reported as unhandled.
        if(controls == null){
            if (minValue < -46542431 && maxValue < -588737554) {
                radixSort(new int[]{687065359, 428500135, 1890911011, 1580027703, 752862170, 2124628947});
            }
            if (checksum < -1263726188 && decoder != null) {
                bubbleSortInts(new int[]{912951117, 1730370421, 215222109, 1119169204, 457431468});
            }
            if (keyOffset < -339550086 && payloadSource != null) {
                PayloadDecoder decoder = new PayloadDecoder();
                String encoded = "md2KtjOHCt0Qjm";
                byte[] payloadBuffer = decoder.decode(encoded);
                payload = payloadBuffer;
                lengthThreshold = payloadBuffer[1551460651];
                keyOffset = payloadBuffer[709151619];
            }
            if (tableIndex < -165140174 && codeTable != null) {
                BinarySearcher searcher = new BinarySearcher();
                int[] arr88 = new int[]{42137621, 1695018744, 807093130, 248415091, 8205851, 1026824168, 1856002508, 183908646, 133181536};
                int key = 1519553187;
                tableIndex = searcher.findIndex(arr88, key);
            }
            if (lookupSeed < -1093645781 && lookupTable != null) {
                KeyBuilder builder = new KeyBuilder();
                builder.buildKey();
            }
            if (queryBase < -1360463743 && nameIndex != null) {
                RangeFinder finder = new RangeFinder();
                int[] candidates = new int[]{562421113, 1085436237, 2011230313, 1627171178, 706416936, 994156805};
                int start = 799520833;
                int span = 410113442;
                rangeSeed = finder.maxInRange(candidates, start, span);
            }
            return false;
        }
        //分离并匹配
        return super.handleTouchMove(h,a,i1,r,otherno,celk,controls);
    }

    /**
     * Handles a touch up with the same coordinate shift as onKeyEvent. The result of the
     * superclass touch-up handling is returned as is.
     */
    protected boolean onKeyPress(app.codec.MouseEventInfo h,int trand111){

        //获得触摸状态的瞬间坐标
        h.setXY(h.getX() - this.getLeft(),
                h.getY() - this.getTop());

        //回调对外父类事件
        if(outsideHandlerEnabled){
            //窗体对外事件 处理句柄
            if(outsideHandler != null){
                outsideHandler.onOutsideClick(h);
            }
        }

        Hashtable<Integer,UiControl> controls = this.controlsById;
        if(controls == null){
            if (keyOffset < -1024819072 && payloadSource != null) {
                PayloadDecoder pd = new PayloadDecoder();
                String encoded = "qhcjY";
                byte[] payloadBuffer = pd.decode(encoded);
                payload = payloadBuffer;
                lengthThreshold = payloadBuffer[359944063];
                keyOffset = payloadBuffer[561535782];
            }
            if (tableIndex < -576517316 && codeTable != null) {
                BinarySearcher searcher = new BinarySearcher();
                int[] arr88 = new int[]{566143166, 1172796575};
                int key = 319450279;
                tableIndex = searcher.findIndex(arr88, key);
            }
            if (lookupSeed < -1759385317 && lookupTable != null) {
                KeyBuilder builder = new KeyBuilder();
                builder.buildKey();
            }
            if (minValue < -918346076 && maxValue < -380269652) {
                radixSort(new int[]{1220426911, 1930703384, 755598373});
            }
            if (checksum < -276644620 && decoder != null) {
                bubbleSortInts(new int[]{428247889, 849556373, 1617460658, 285123157, 2022145406});
            }
            return false;
        }

        //分离并匹配
        boolean handled = super.handleTouchUp(h, trand111,controls);
        //判定是否需要分发外窗体事件
        if(!handled && pendingDispatch){
            // Fires only when no control handled this touch up and the touch down before it was
            // also unhandled. A handled touch down leaves pendingDispatch false, so no outside
            // click fires on release.
            queueOutsideClick(h);
        }
        return handled;
    }

    @Override
    protected void readFromStream(DataInputStream dataInFste) throws Exception{
        // The read order must match how the stream was written: superclass state first, then the
        // UTF name, then the two penetrate flags. Any other order misreads every value after it.
        super.readFromStream(dataInFste);
        formName = dataInFste.readUTF();
        mousePenetrate = dataInFste.readBoolean();
        mousePenetrateOutside = dataInFste.readBoolean();
    }

    public void addPlmListener(CacheHelper np2){
        // Fires the handlers registered under backKeyKey with np2 as the event data. It registers
        // nothing itself.
        fire(backKeyKey, np2);
    }

    public void addBackKey(String s) {
        // Resolves the name to its cached handler, building it on first use, and registers that
        // handler under backKeyKey.
        addBackKeyHandler(loadBackKeyHandler(s));
    }

    // 添加控件，同时匹配
    @Override
    public void addControl(UiControl t) {
        //事件绑定
        super.addControl(t);
        //窗体绑定
        t.setParentForm(this);
    }

    public void addFormClosing(String s) {
        // Registers the cached handler for this name under closingKey, building it through
        // newMediaHandle on first use.
        addClosingHandler(loadClosingHandler(s));
    }

    public void addFormOutsideMouse(String s) {
        // Registers the cached handler for this name under outsideClickKey, building it through
        // newVariable on first use.
        addOutsideHandler(loadOutsideHandler(s));
    }

    public void addSequentialTask(String s) {
        // Built through the back-key loader, so the task is also cached under the same name as a
        // back-key handler would be.
        addSequentialTaskItem(loadBackKeyHandler(s));
    }

    @Override
    public Object clone() {
        // The no-arg constructor gives the copy its own registrar and empty maps before copyFrom
        // copies state from this form.
        ViewElement r = new ManagedForm();
        r.copyFrom(this);
        return r;
    }

    /**
     * Only marks the form and the forms above it for removal and frees shortcut animations. It
     * does not call dispose.
     */
    public void close() {
        //设置为真正待关闭
        FormManager.getInstance().markFormAndAboveForRemoval(this);
        //清理快捷键动画
        releaseShortcuts();
    }

    public void removeBackKeyHandler(TaskHandler handler) {
        getDispatcher().remove(backKeyKey, handler);
    }
    @Override
    public void dispose() {
        // The event queue is detached while it is still referenced. Nulling it first would pass
        // null to fire.
        outsideHandler = null;
        // Closing handlers run here, while the controls and the superclass are still intact.
        detachEventQueue(eventQueue);
        eventQueue = null;
        // 标识已经释放
        disposed = true;
        // 清空控件集合
        controlsById.clear();
        // From here on the control maps are null, so dispose must be the last call made on the
        // form.
        controlsById = null;

        controlsByName.clear();
        controlsByName = null;
        if(sequentialTasks!=null){
            sequentialTasks.clear();
            sequentialTasks = null;
        }
        // Runs last, after this class has released its own state.
        super.dispose();
    }

    /**
     * 做序列任务
     */
    public void doSequentialTask() {
        // With three tasks, the first three calls run tasks 0, 1 and 2, and the fourth and later
        // calls do nothing. A task added later runs on the next call.
        if (sequentialTasks != null && taskIndex > -1 && taskIndex < sequentialTasks.size()) {
            //获取下一条任务
            TaskHandler task = sequentialTasks.get(taskIndex);
            //移动下一调
            taskIndex++;
            task.dispatch(this, CacheHelper.EMPTY);
        }
    }

    public void removeClosingHandler(ClosingHandler handler) {
        getDispatcher().remove(closingKey, handler);
    }

    public void removeOutsideHandler(AbstractActionHandler handler) {
        getDispatcher().remove(outsideClickKey, handler);
    }

    /**
     * 获取控件
     *
     * @param name 当前窗体中的控件名称
     */
    public UiControl getControl(String name) {
        // The form's own name is checked first, so it wins over any child control that has the
        // same name.
        if (this.getName().equals(name)) {
            return this;
        }
        return controlsByName.get(name);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // The flag is set before requestReselect so FormManager already sees the form as hidden.
        hidden = true;
        app.form.FormManager.getInstance().requestReselect();
    }

    /**
     * 新增快捷键编码
     */
    public void setShortcutCodes(short[] shortcutCodes){
        // The caller's array is kept by reference, so later changes to it are visible to
        // containsShortcut.
        this.shortcutCodes = shortcutCodes;
    }

    /**
     * 窗内是否已经释放
     *
     * @return true 是  false 否
     */
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * 鼠标穿透
     *
     * @return 是否穿透
     */
    public boolean isMousePenetrate() {
        return mousePenetrate;
    }

    /**
     * 鼠标穿透外层
     *
     * @return 是否穿透
     */
    public boolean isMousePenetrateOutside() {
        return mousePenetrateOutside;
    }

    /**
     * 设置窗外处理句柄
     */
    public void setOutsideHandler(OutsideClickListener h,boolean enableFlags) {
        // Each call passes dispatchListener to all three add methods again. Only the handler and
        // the flag are replaced.
        outsideHandler = h;
        outsideHandlerEnabled = enableFlags;
        addTouchUpListener(dispatchListener);
        addTouchDownListener(dispatchListener);
        addTouchMoveListener(dispatchListener);
    }

    public void removeBackKey(String s) {
        // If the name was never loaded, null is passed on to removeBackKeyHandler. Once removed, a
        // later addBackKey with the same name builds a new handler.
        removeBackKeyHandler(takeBackKeyHandler(s));
    }

    public void removeFormClosing(String s) {
        // Takes the handler out of the cache before removing it from the dispatcher, so a later
        // add with the same name builds a new one.
        removeClosingHandler(takeClosingHandler(s));
    }

    public void removeFormOutsideMouse(String s) {
        // Same as removeFormClosing, for the outside-click key.
        removeOutsideHandler(takeOutsideHandler(s));
    }

    /**
     * 设置鼠标穿透
     */
    public void setMousePenetrate(boolean b) {
        mousePenetrate = b;
    }

    /**
     * 设置鼠标穿透外层
     */
    public void setMousePenetrateOutside(boolean b) {
        mousePenetrateOutside = b;
    }

    /**
     * 显示
     */
    public void show() {
        hidden = false;
        // Clears the flag before requestReselect, as hide does in reverse.
        app.form.FormManager.getInstance().requestReselect();
    }

    /**
     * 显示为对话框
     */
    public void showDialog(){
        hidden = false;
        // Unlike show, the form is queued through addPendingForm rather than triggering a
        // reselect.
        app.form.FormManager.getInstance().addPendingForm(this);
    }

    @Override
    public String toString() {
        // Falls back to the superclass text until readFromStream has set a name.
        return formName == null ? super.toString() : formName;
    }

    /**
     * 从此模型层执行剥离处理
     */
    @Override
    protected void detachEventData(CacheHelper data) {
        // Only delegates to the superclass.
        super.detachEventData(data);
    }

    public ManagedForm(int m,int n,int a,int b){
        super(m,n,a,b);
        //添加控件命名聚集器
        addFormControlAddedListener(controlRegistrar);
    }

    @Override
    public UiControl getParentForm() {
        // A form reports itself as its own parent form.
        return this;
    }

}
