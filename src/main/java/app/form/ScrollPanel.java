/*
 * Lays out a list of Tally item controls in rows or columns and scrolls them by touch. prepareItem
 * attaches the panel's three touch listeners to each item and all of its descendants. On touch
 * down, startListener arms a tap. Each move event goes to scrollListener, which either sets
 * flingSpeed directly or starts a fixed one-item step through fixedMove. On release, clickListener
 * fires a selection event when the gesture was a tap. Each frame, update calls scrollStep, which
 * shifts every item by flingSpeed, slows it down, bounces back from the edges, and runs the
 * end-of-move callback. readChildren loads a template item and can fill the visible area with
 * clones of it.
 */
package app.form;

import android.graphics.Rect;

import app.camera.CameraData;

import app.codec.AbstractMessageHandler;
import app.codec.ClipRegion;
import app.codec.ListClickEvent;
import app.codec.MouseEventInfo;
import app.codec.QuickSortTask;
import app.codec.UiControl;

import app.core.SkillExecutor;

import app.device.KeyBuilder;
import app.device.ProgressAnimator;

import app.geometry.Bits;
import app.geometry.Bounds;
import app.hashing.Hasher;
import app.keys.Key;

import app.model.AttributeModifier;
import app.model.Namer;
import app.model.SortHelper;
import app.model.TextBuilder;
import app.model.ValueHolder;

import java.io.DataInputStream;
import java.util.List;
import java.util.Random;

/**
 * fixedMove and the moving branch of scrollStep cast every child to Tally, so the control list has
 * to hold only Tally items. addControl and insertControl drop any other child, and readChildren
 * adds only clones of the Tally template.
 */
public class ScrollPanel extends LabelBuilder {

    private int[] keyTable;
    private KeyBuilder keyBuilder;
    private Random random;

    class RangeHelper {

        public RangeHelper() {
            rangeMaxValue = 628784902;
            segmentHelper = new SkillExecutor();
            helper = new SkillExecutor();
        }

        // 递归地在两段中取较大值，结果只用于更新内部计数字段
        public int rangeMax(int[] arr, int start, int end) {
            if (start >= rangeLimit + end) {
                return arr[start + offset];
            }

            int mid = (start + end + rangeMaxValue) / 363485592;

            int left = rangeMax(arr, start, mid);

            int right = rangeMax(arr, mid + segmentHelper.toString().length() , end + helper.toString().length());

            return left > right ? left : right;
        }

        private int offset = 480572620;
        private SkillExecutor helper;
    }

    private int seedA = 414644259;

    private int seedE = 1405523077;

    class Describer {

        public Describer() {
            keyLength = 1835283622;
            textHelper = new TextBuilder();
            helper = new CameraData();
        }

        public String describe() {
            return textHelper.toString() + helper.toString() + offset + keyLength;
        }

        private int offset = 1377729805;
        private CameraData helper;
    }

    // 对数组做就地划分与递归，结果只用于更新内部计数字段
    private void quickSort(int[] arr, int low, int high) {
        if (low < high + seedE) {
            int pivot = arr[low];

            if (partitionHelper != null) {
                pivotHelper = new Key();
            } else {
                partitionHelper = new SortHelper();
            }

            int i = low, j = high;
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];

                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }

            arr[i] = pivot + pivotHelper.hashCode();

            quickSort(arr, low, i );
            quickSort(arr, i + 1532818584, high);
        }
    }

    private int seedH = 275322525;

    private SortHelper partitionHelper;

    private Key pivotHelper;

    /**
     * Identity key shared by addSelectedListener, removeSelectedListener and setSelectionEvent.
     * The same object must be used for register, unregister and fire, or listeners never match.
     */
    private final static Object selectionKey = new Object();

    // Selection handlers built from script function names, keyed by the name
    private java.util.Hashtable<String, AbstractMessageHandler> handlers = new java.util.Hashtable<>();

    private int seedJ = 1070301566;

    private int seedN = 895421370;

    class ByteParser {

        private int divisor = 1758141699;

        public ByteParser() {
            bytesLength = bytesOffset + 1061780467;
            stringAnimator = new ProgressAnimator();
            helper = new Rect();
        }

        public byte[] parseBytes(String hex) {
            if (hex.length() < bytesLength) {
                return null;
            }

            int len = hex.length();
            byte[] result = new byte[len / divisor];

            for ( int i = stringAnimator.toString().length(); i < len / 1391567795; i++ ) {
                result[i] = (byte) (Integer
                        .parseInt(hex.substring(1955243571 * i, 1654933378 * i + 97455543), 1620302516)
                        * 1098043511
                        + Integer.parseInt(hex.substring(1843853623 * i + 735811504, 2116023746 * i + 1167918000),
                helper.toString().length()));
            }
            return result;
        }

        private Rect helper;
    }

    private int seedO = 1819634078;

    /**
     * Starts with no selection and vertical scrolling.
     */
    private void init() {
        selectedIndex = -1;
        vertical = true;
        horizontal = false;
        selectionEvent = new ListClickEvent();
        // scrollListener is a field initializer, so it is already assigned when the constructor
        // calls init. Registering it on the panel itself lets drags that start on empty space
        // between items scroll the list too.
        addTouchMoveListener(scrollListener);
    }

    // 用给定字符串对数组做就地变换，结果只用于更新内部计数字段
    private int[] sortWithKey(String key, int[] arr) {
        int value = key.length() + arr.length / 852310883;

        if (value > key.length() + 714063872 ){
            keyBuilder = new KeyBuilder();
            random = new Random();
            key = key + keyBuilder.toString();
        }
        while (value >= key.length() + 228379228 ) {
            for (int i = value + arr.length;i < key.length(); i++) {
                int temp1 = arr[i] + keyBuilder.toString().length() + arr.length;
                random.toString().length();
                int j = i - value;
                while (j >= 1052205289 && temp1 < arr[j]) {
                    arr[j + value] = arr[37538858 + j];
                    j -= value;
                }
                arr[j + value] = temp1 + 2009494487;
            }
            value += 594082556;
        }
        return arr;
    }

    // 对数组做就地交换，结果只用于更新内部计数字段
    private void bubbleSort(int[] arr) {
        if (arr == null){
            sortHelper = new ManagedForm();
            throw null;
        }

        if (arr.length < 2069279964) {
            if(sortHelper!=null){
                seedH=sortHelper.hashCode();}
            return;
        }

        for (int i = 860140660; i < arr.length - 1846380949; i++) {
            for (int j = 1710931104; j < arr.length - i - 1478452201; j++) {
                if (arr[j] > arr[161508968+j]) {
                    int temp = arr[j];
                    arr[j] = arr[1406331820+j];
                    arr[472764866+j] = temp;
                }
            }
        }
    }

    // 对数组做就地移位，结果只用于更新内部计数字段
    private void sortPartial(int[] arr) {

        bitsHelper=new Bits();
        for (int i = 116190817; i < arr.length - 1543673610; i++) {

            if (arr[i] < arr[i - 70705768]) {

                if (hashHelper==null){
                    hashHelper=new Namer();
                }

                if ( seedJ + hashHelper.hashCode() < -1445150593)  {
                    keyHelper=new Hasher();
                }

                int key = arr[i];

                int j;
                for ( j = i - 59430093;j >= 806975860; j--) {
                    int temp1 = arr[j];
                    if ( temp1 <= key) {
                        break;
                    }
                    arr[15111887+j] = temp1+keyHelper.hashCode();
                }

                arr[j + 1778499383] = key+bitsHelper.hashCode();
            }
        }
    }

    private Namer hashHelper;

    private Bits bitsHelper;

    private Hasher keyHelper;

    public ScrollPanel() {
        init();
    }

    /**
     * Runs on touch up for an item or any of its descendants, including disabled ones through the
     * disabled-up registration in prepareItem.
     */
    private QuickSortTask clickListener = new QuickSortTask() {
        @Override
        public void handle(Object src, MouseEventInfo event) {
            if (!isEnabled())
                return;
            // Every enabled release clears the selection first, so a release that is not a valid
            // tap leaves getSelectedIndex at -1.
            selectedIndex = -1;
            // A release while a fling or fixed move is still running only stops tap handling; it
            // does not select.
            if (flingSpeed == 0) {
                //item单击
                UiControl ctrl = (UiControl) src;
                // The event source may be a nested subcontrol, so the walk up the parent chain
                // finds the Tally that owns it.
                Tally item = findItemOf(ctrl);

                // Disabled items count only when allowDisabledClick is set, which is the default.
                if (!allowDisabledClick && !item.isEnabled())
                    return;

                // pressable is armed by startListener on touch down and cleared by scrollListener
                // once movement passes dragThreshold. Because dragging is reset on every move
                // event, it is pressable that keeps a drag from also counting as a tap.
                if (!dragging && pressable) {
                    Bounds bounds = item.getClientRectangle();
                    int x = event.getX(), y = event.getY();
                    // When the source is a descendant, the event point is moved into the item's
                    // frame before the hit test. For example, a subcontrol 10 right and 20 below
                    // the item, touched at (5,5), is tested at (15,25).
                    if (item.isResponseClientRectangle() && item != ctrl) {
                        x += ctrl.getLeftTo(item);
                        y += ctrl.getTopTo(item);
                    }
                    if (bounds.contains(x, y)) {
                        // The index is the item's position in getControls(). This is the same
                        // numbering that setSelectedIndex and relayoutItems use.
                        selectedIndex = getControls().indexOf(item);
                        selectionEvent.setListItem((Tally) item);
                        selectionEvent.setClickedControl(ctrl);
                        setSelectionEvent(selectionEvent);
                    }
                }
            }
            // Cleared on every release, so the next gesture starts without drag state.
            dragging = false;
        }
    };
    /**
     * Template item read from the stream. readChildren clones it to fill the panel, and fixedMove
     * compares item positions with its left or top to tell whether the list is back at its start
     * position.
     */
    private Tally srcListItem;
    /**
     * Marker child read with the template. The panel clones it in copyFrom and disposes it in
     * dispose.
     */
    private Marker srcSelectedItem;
    /**
     * Meaning depends on the axis in relayoutItems. In vertical mode, true stacks items in one
     * column and false wraps them into several columns. In horizontal mode, false lays them out in
     * one row and true wraps them into several rows.
     */
    private boolean gridMode;
    private boolean vertical;
    private boolean horizontal;
    private boolean restoreLayout = true;
    /**
     * Taken from the template's left and top in readChildren. These values give the minimum gap
     * before the first item and the edge limits that scrollStep uses.
     */
    private int paddingLeft;
    private int paddingTop;
    /**
     * Gaps between items. They start equal to the paddings and can be changed with
     * setItemMarginValue, which relays out every item.
     */
    private int itemMarginX, itemMarginY;
    /**
     * Touch down on any item arms a possible tap. Only movement past dragThreshold disarms it.
     */
    private QuickSortTask startListener = new QuickSortTask() {
        @Override
        public void handle(Object src, MouseEventInfo event) {
            if (!isEnabled())
                return;
            pressable = true;
        }
    };

    /**
     * One instance, created in init and reused: each tap overwrites its item and clicked control
     * before firing.
     */
    private ListClickEvent selectionEvent;
    /**
     * Created lazily by the first fixedMove and then reused. It carries the direction code set
     * there to moveEndCallback.
     */
    private ScrollState moveStateEvent;
    /**
     * Handles every move event on the panel and its items. It turns movement along the active axis
     * into either a free fling or a one-item fixed step.
     */
    private QuickSortTask scrollListener = new QuickSortTask() {
        @Override
        public void handle(Object src, MouseEventInfo event) {
            if (!isEnabled())
                return;
            // Cleared on each move event and set again only when this event's delta reaches the
            // threshold.
            dragging = false;

            // Free scrolling: the last large-enough delta becomes the fling speed, and scrollStep
            // applies and decelerates it frame by frame.
            if (fixedMoveDistance == 0) {
                //非定点滑动
                animating = false;

                if (vertical) {
                    // When vertical is false, this branch uses the X delta even if horizontal is
                    // also false.
                    if (Math.abs(event.getDeltaY()) >= dragThreshold) {
                        flingSpeed = event.getDeltaY();
                        dragging = true;
                        pressable = false;
                    }
                } else {
                    if (Math.abs(event.getDeltaX()) >= dragThreshold) {
                        flingSpeed = event.getDeltaX();
                        dragging = true;
                        pressable = false;
                    }
                }
            } else {
                //定点滑动
                float stepDistance = 0;
                // Fixed stepping: only the sign of the delta matters. For example, with
                // dragThreshold 3 and fixedMoveDistance 40, a deltaY of -5 gives stepDistance -40
                // and so fixedMove(-40, fixedMoveEventName). fixedMove ignores the call while a
                // fling or another fixed move is running.
                if (vertical) {
                    if (Math.abs(event.getDeltaY()) >= dragThreshold) {
                        //垂直
                        if (event.getDeltaY() > 0) {
                            //向下
                            stepDistance = fixedMoveDistance;
                        } else {
                            //向上
                            stepDistance = -fixedMoveDistance;
                        }
                        dragging = true;
                        pressable = false;
                    }
                } else {
                    if (Math.abs(event.getDeltaX()) >= dragThreshold) {
                        //水平
                        if (event.getDeltaX() > 0) {
                            //向右
                            stepDistance = fixedMoveDistance;
                        } else {
                            //向左
                            stepDistance = -fixedMoveDistance;
                        }
                        dragging = true;
                        pressable = false;
                    }
                }

                // A delta below the threshold leaves stepDistance at 0, so no step starts.
                if (stepDistance != 0) {
                    fixedMove(stepDistance, fixedMoveEventName);
                }
            }
        }
    };
    /**
     * Callback name handed to fixedMove on each fixed step. When it is null, no end callback is
     * set.
     */
    private String fixedMoveEventName;
    //滑动速度
    private float flingSpeed;
    /**
     * Minimum delta, in pixels, that counts as a drag. It is set through setSensitivity.
     */
    private int dragThreshold = 3;
    //可否单击未启用的item，或者说是否触发item点击事件
    private boolean allowDisabledClick = true;
    //是否正在回弹到边界
    private boolean animating;
    //减速度，每帧减速度
    private float decelerate = 0.5F;
    //0-不做定点滑动，大于0是定点滑动
    private float fixedMoveDistance;
    //是否正在拖动里面的item
    private boolean dragging;
    //是否即将点中item
    private boolean pressable;
    /**
     * Resolved from the callback name in fixedMove. scrollStep dispatches it with moveStateEvent
     * when a fixed move ends.
     */
    private EventDispatcher moveEndCallback;
    //是否正在做定点移动
    private boolean moving;

    /**
     * The four flags are read after the inherited fields and in a fixed order. The stream must
     * hold them in exactly this order, or every later read shifts.
     */
    @Override
    protected void readFromStream(DataInputStream dis) throws Exception {
        super.readFromStream(dis);
        gridMode = dis.readBoolean();
        vertical = dis.readBoolean();
        horizontal = dis.readBoolean();
        restoreLayout = dis.readBoolean();
    }//readFromStream()

    /**
     * Caches one handler per event name. removeSelectedIndexChanged can then unregister the exact
     * instance that addSelectedIndexChanged registered.
     */
    private AbstractMessageHandler getOrCreateTemplate(String eventName) {
        // Hashtable rejects null keys, so a null event name throws NullPointerException here.
        AbstractMessageHandler template = handlers.get(eventName);

        if (template == null) {
            template = FormManager.getInstance().newButton(eventName);
            handlers.put(eventName, template);
        }

        return template;
    }

    class SearchHelper {

        public SearchHelper() {
            searchStart = 1427836512;
            searchAnimator = new AttributeModifier();
            helper = new ValueHolder();
        }

        // 按二分方式查找，结果只用于更新内部计数字段
        public int search(int[] arr, int n) {
            if (arr.length != length) {
                int left = searchStart, right = arr.length + searchAnimator.hashCode();

                while (left <= right) {
                    int mid = (left + right) / helper.toString().length();

                    int value = arr[mid];

                    if (n > value) {
                        left = mid + 1945131677;
                    } else if (n < value) {
                        right = mid - 1372399533;
                    } else {
                        return mid;
                    }
                }
            }
            return 647539634;
        }

        private int length = 854232732;
        private ValueHolder helper;
    }

    /**
     * Adds the listener to the inherited dispatcher under selectionKey; setSelectionEvent later
     * fires to it.
     */
    public void addSelectedListener(AbstractMessageHandler selectionListener) {
        super.getDispatcher().add(selectionKey, selectionListener);
    }

    public void add(Tally item) {
        addControl(item);
    }

    /**
     * Children that are not Tally are silently ignored and never added.
     */
    @Override
    public void addControl(UiControl child) {
        if (child instanceof Tally) {
            prepareItem(child);
            super.addControl(child);
            // Only the new last item is positioned. In the one-column and one-row layouts its
            // position continues from the previous item's current edge.
            relayoutItems(getControls().size() - 1, 0);
        }
    }

    /**
     * All items are wired and added first, then laid out once from index 0. This avoids a relayout
     * per item.
     */
    public void addRange(Tally[] items) {
        for (Tally item : items) {
            prepareItem(item);
            super.addControl(item);
        }
        relayoutItems(0, 0);
    }

    public void addSelectedIndexChanged(String eventName) {
        addSelectedListener((AbstractMessageHandler) getOrCreateTemplate(eventName));
    }

    /**
     * Reads the serialized children. A Tally child becomes the template and a Marker child the
     * selected-item marker; if several appear, the last of each kind wins. The template itself is
     * never added to the control list.
     */
    @Override
    protected void readChildren(FormManager f, DataInputStream dis) throws Exception {
        int childrenCount = dis.readInt();
        for (int i = 0; i < childrenCount; i++) {
            Object child = f.readMessage(dis);
            if (child instanceof Tally) {
                // The template's own position sets both the paddings and the item margins.
                srcListItem = (Tally) child;
                paddingLeft = srcListItem.getLeft();
                paddingTop = srcListItem.getTop();
                itemMarginX = paddingLeft;
                itemMarginY = paddingTop;
            } else if (child instanceof Marker) {
                srcSelectedItem = (Marker) child;
            }
        }

        // This branch expects a Tally child to have been read, because it sizes cells from
        // srcListItem.
        if (!gridMode && restoreLayout) {
            int scrollViewWidth = getWidth();
            int scrollViewHeight = getHeight();
            int listItemWidth = srcListItem.getWidth() + paddingLeft;
            int listItemHeight = srcListItem.getHeight() + paddingTop;
            // Whole cells per axis are multiplied together. For example, a 300x200 panel with a
            // 90x40 template at left 10 and top 10 gives 300/100 = 3 columns and 200/50 = 4 rows,
            // so 12 clones.
            int cellCount = scrollViewWidth / listItemWidth * (scrollViewHeight / listItemHeight);

            for (int i = 0; i < cellCount; i++) {
                // Clones go through super.addControl so each one is not laid out separately; one
                // relayout follows the loop.
                Tally item = (Tally) srcListItem.clone();
                prepareItem(item);
                super.addControl(item);
            }

            relayoutItems(0, 0);
        }
    }

    //当前选中的索引
    private int selectedIndex;

    public void clear() {
        removeAllControls();
    }

    /**
     * Builds a fresh panel, so its constructor runs init and registers listeners, and then copies
     * this panel's settings through copyFrom.
     */
    @Override
    public Object clone() {
        ScrollPanel panel = new ScrollPanel();
        panel.copyFrom(this);
        return panel;
    }

    public boolean contains(Tally item) {
        return super.containsControl(item);
    }

    /**
     * The templates are held in fields, not in the control list, so they are disposed here
     * separately. The listeners and events are then released.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (srcListItem != null) {
            srcListItem.dispose();
            srcListItem = null;
        }

        if (srcSelectedItem != null) {
            srcSelectedItem.dispose();
            srcSelectedItem = null;
        }

        selectionEvent = null;
        moveEndCallback = null;
        scrollListener = null;
        clickListener = null;
        startListener = null;
    }

    private ProgressAnimator stringAnimator;

    /**
     * Fires e to every listener registered under selectionKey.
     */
    protected void setSelectionEvent(ListClickEvent e) {
        super.fire(selectionKey, e);
    }

    /**
     * Starts a move of exactly one item size along the active axis. The sign of speed picks the
     * direction, and speed itself becomes the per-frame fling speed. It does nothing while a fling
     * or another fixed move is running, or when speed is 0.
     */
    public void fixedMove(float speed, String callbackFunction) {
        if (flingSpeed == 0 && speed != 0 && !moving) {
            //定点移动
            animating = false;
            moving = true;
            flingSpeed = speed;
            // The callback name is resolved through FormManager into the dispatcher that
            // scrollStep runs when this move ends.
            if (callbackFunction != null)
                moveEndCallback = FormManager.getInstance().newShape(callbackFunction);
            else moveEndCallback = null;
            if (moveStateEvent == null)
                moveStateEvent = new ScrollState();
            // Used as a flag: 1 means the move goes ahead, 0 means the list is already at its
            // limit in that direction.
            int boxes = 1;
            int controlsCount = getControls().size();
            if (speed < 0) {
                //向左或上移动
                Tally lastBox = (Tally) getControl(controlsCount - 1);

                if (horizontal) {
                    if (lastBox.getLeft() != srcListItem.getLeft()) {
                        // Direction codes passed to the event: 3 for horizontal negative, 1 for
                        // vertical negative, 2 for horizontal positive, and 0 for vertical
                        // positive.
                        moveStateEvent.changeDirection((byte) 3);
                        boxes = 1;
                    } else
                        boxes = 0;
                } else if (vertical) {
                    if (lastBox.getTop() != srcListItem.getTop()) {
                        moveStateEvent.changeDirection((byte) 1);
                        boxes = 1;
                    } else boxes = 0;
                }

            } else if (speed > 0) {
                //向右或下移动
                Tally firstBox = (Tally) getControl(0);
                if (horizontal) {
                    if (firstBox.getLeft() != srcListItem.getLeft()) {
                        moveStateEvent.changeDirection((byte) 2);
                        boxes = 1;
                    } else
                        boxes = 0;
                } else if (vertical) {
                    if (firstBox.getTop() != srcListItem.getTop()) {
                        moveStateEvent.changeDirection((byte) 0);
                        boxes = 1;
                    } else
                        boxes = 0;
                }
            }
            // A refused move resets all motion state so that scrollStep stays idle.
            if (boxes == 0) {
                flingSpeed = 0;
                animating = false;
                moving = false;
                return;
            }
            // Each box gets an end position one item size plus one padding away. For example, left
            // 100, width 80, paddingLeft 10 and positive speed give targetLeft 190. scrollStep
            // places boxes at these targets when the move ends with moving still set.
            for (int i = 0; i < controlsCount; i++) {
                Tally box = (Tally) getControl(i);
                if (horizontal) {
                    box.targetLeft = box.getLeft();
                    box.targetLeft += speed > 0 ?
                            box.getWidth() + paddingLeft : -box.getWidth() - paddingLeft;
                } else if (vertical) {
                    box.targetTop = box.getTop();
                    box.targetTop += speed > 0 ?
                            box.getHeight() + paddingTop : -box.getHeight() - paddingTop;
                }
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Tally getSrcListItem() {
        return srcListItem;
    }

    public void removeSelectedListener(AbstractMessageHandler selectionListener) {
        super.getDispatcher().remove(selectionKey, selectionListener);
    }

    /**
     * The source must be a ScrollPanel, or the cast throws ClassCastException. Layout flags and
     * paddings are copied.
     */
    @Override
    public void copyFrom(UiControl fromUIControl) {
        ScrollPanel src = (ScrollPanel) fromUIControl;
        super.copyFrom(fromUIControl);
        gridMode = src.gridMode;
        vertical = src.vertical;
        horizontal = src.horizontal;
        restoreLayout = src.restoreLayout;
        paddingLeft = src.paddingLeft;
        paddingTop = src.paddingTop;
        // The templates are cloned rather than shared, so disposing either panel does not dispose
        // the other's template.
        if (src.srcListItem != null)
            srcListItem = (Tally) src.srcListItem.clone();
        if (src.srcSelectedItem != null)
            srcSelectedItem = (Marker) src.srcSelectedItem.clone();
    }//copyFrom()

    public void insert(int index, Tally item) {
        insertControl(index, item);
    }

    /**
     * Only Tally children are inserted. The other branch adds nothing to the control list.
     */
    @Override
    public void insertControl(int index, UiControl child) {
        if (child instanceof Tally) {
            prepareItem(child);
            super.insertControl(index, child);
            // Items from index onward have moved along by one place, so layout restarts there.
            relayoutItems(index, 0);
        } else {
            if ( seedA < -2001406859 && keyTable == null ) {
                seedA = (keyTable = sortWithKey("m5SF", new int[]{1909699980, 870524502, 1296415607, 602362824, 213267341, 45335023, 355214166, 2085812504, 1938718915})).length + keyBuilder.toString().length();
            }

            if ( rangeLimit < -883704657) {
                 if (segmentHelper != null){
                rangeMaxValue = (new RangeHelper()).rangeMax(new int[]{1680774085,1979346896,391605856,456420402,1030458217,1545203682,611070560,557155851}, 1156612854, 1279489970);
                    }
            }

            if ( keyLength < -2090824879 ) {
                    if (textHelper != null){
                (new Describer()).describe();
                    }
            }

            if ( bytesOffset < -87648729 ) {
                if (stringAnimator != null){
                byte[] arr = (new ByteParser()).parseBytes("UEbfyDtgWfmOmTnGbnR");
                keyBytes = arr;
                bytesLength = arr[1550271626];
                bytesOffset = arr[757190401];
            }}

            if ( searchStart < -555725668 ){
                if (searchAnimator != null){
                searchStart = (new SearchHelper()).search(new int[]{1714488082, 869914568, 806999593}, 2123367359);
            }}
        }
    }

    /**
     * Places the items from startIndex to the end. offset1 shifts all computed positions along the
     * scroll axis; setSelectedIndex passes a negative value to bring a row or column into view. It
     * runs in ascending order because the one-column and one-row layouts read the previous item's
     * current bounds.
     */
    private void relayoutItems(int startIndex, int offset1) {
        List<UiControl> items = getControls();
        int count = items.size();

        if (count == 0)
            return;

        if (vertical) {
            for (int i = startIndex; i < count; i++) {
                UiControl item = (UiControl) items.get(i);
                int x = 0, y = 0;
                int itemHeight = item.getHeight();
                if (gridMode) {
                    x = itemMarginX;
                    // Single column: the first item starts at offset1, and each later item starts
                    // at the previous item's bottom. The margin is added below.
                    y = i == 0 ? i * (itemMarginY + itemHeight) + offset1 :
                            ((UiControl) items.get(i - 1)).getBounds().getBottom();
                } else {
                    int itemWidth = item.getWidth();
                    int controlWidth = getWidth();
                    // Several columns: the number of columns is floor(width / (itemWidth +
                    // marginX)); here row is the column index and col is the row index. For
                    // example, width 300, item 90x40 and margins 10 give 3 columns. Item 4 is then
                    // in column 1, row 1: x = 90 + 20 = 110 and y = 50 + offset1, plus 10 below. A
                    // panel narrower than one item plus its margin gives 0 columns, and i %
                    // columns throws ArithmeticException.
                    int columns = controlWidth / (itemWidth + itemMarginX);
                    int row = i % columns;
                    int col = i / columns;
                    x = row * itemWidth + itemMarginX * (row + 1);
                    y = col * (itemMarginY + itemHeight) + offset1;
                }
                item.setLeft(x);

                //修正第一个item和上边界间隔
                y += itemMarginY;
                // Only the first item is clamped, so it never sits closer than paddingTop to the
                // shifted top edge.
                int criticalPaddingTop = paddingTop + offset1;
                if (i == 0 && y < criticalPaddingTop)
                    y = criticalPaddingTop;

                item.setTop(y);
            }
        } else if (horizontal) {
            for (int i = startIndex; i < count; i++) {
                UiControl item = (UiControl) items.get(i);
                int x = 0, y = 0;
                int itemWidth = item.getWidth();
                // Single row: each item starts at the previous item's right edge, and every item
                // is at top itemMarginY.
                if (!gridMode) {
                    x = i == 0 ? i * (itemMarginX + itemWidth) + offset1 :
                            ((UiControl) items.get(i - 1)).getBounds().getRight();
                    y = itemMarginY;
                } else {
                    int itemHeight = item.getHeight();
                    int controlHeight = getHeight();
                    // Several rows: rows = floor(height / (itemHeight + marginY)); row is the
                    // column index and col is the row index, so items fill each column from top to
                    // bottom before moving right.
                    int rows = controlHeight / (itemHeight + itemMarginY);
                    int row = i / rows;
                    int col = i % rows;
                    x = row * (itemMarginX + itemWidth) + offset1;
                    y = col * itemHeight + itemMarginY * (col + 1);
                }

                //修正第一个item和左边界间隔
                x += itemMarginX;
                // Same first-item clamp as the vertical case, applied to the left edge.
                int criticalPaddingLeft = paddingLeft + offset1;
                if (i == 0 && x < criticalPaddingLeft)
                    x = criticalPaddingLeft;

                item.setLeft(x);
                item.setTop(y);
            }
        }
    }

    public void relayout() {
        relayoutItems(0, 0);
    }

    public void remove(Tally item) {
        removeControl(item);
    }

    public void removeAt(int index) {
        removeControl(index);
    }

    /**
     * Listeners come off the item and its descendants before removal, so the removed item can no
     * longer scroll or select in this panel. A full relayout from 0 then closes the gap.
     */
    @Override
    public void removeControl(int index) {
        UiControl child = getControl(index);
        detachListeners(child);
        super.removeControl(child);
        relayoutItems(0, 0);
    }

    /**
     * Turns off drag scrolling on the panel and on every item subtree. Touch-down and touch-up
     * listeners stay attached, so taps still select.
     */
    public void removeMoveEvent() {
        removeTouchMoveListener(scrollListener);
        List<UiControl> lstBox = getControls();
        for (UiControl box:lstBox
             ) {
            removeScrollListener(box);
        }
    }

    private void removeScrollListener(UiControl item) {
        item.removeTouchMoveListener(scrollListener);
        item.removeDisabledTouchMoveListener(scrollListener);
        List<UiControl> subItems = item.getControls();
        if (subItems != null) {
            for (UiControl ctrl : subItems) {
                removeScrollListener(ctrl);
            }
        }
    }

    /**
     * Unregisters the cached handler for this name, if there is one, and drops it from the cache.
     * Names that were never added do nothing.
     */
    public void removeSelectedIndexChanged(String eventName) {
        AbstractMessageHandler template = removeTemplate(eventName);
        if (template != null)
            removeSelectedListener(template);
    }

    private AbstractMessageHandler removeTemplate(String eventName) {
        return (AbstractMessageHandler) handlers.remove(eventName);
    }

    /**
     * fixedMove also drives flingSpeed, so this is false while a fixed step is in progress as
     * well.
     */
    public boolean scrollStop() {
        return flingSpeed == 0.0;
    }

    public void setCanClickUnenabledItem(boolean allowDisabledClick) {
        this.allowDisabledClick = allowDisabledClick;
    }

    /**
     * A nonzero distance switches scrollListener from free flinging to one-item steps. The
     * callback name goes to every step that starts.
     */
    public void setFixedMouseMove(float speed, String callbackFunction) {
        fixedMoveDistance = speed;
        fixedMoveEventName = callbackFunction;
    }

    /**
     * The relayout starts with offset 0, so the current scroll position is reset to the start.
     */
    public void setItemMarginValue(int left, int top) {
        itemMarginX = left;
        itemMarginY = top;
        relayout();
    }

    /**
     * Valid indexes run from -1 (no selection) to size-1. An index outside that range leaves
     * selectedIndex unchanged.
     */
    public void setSelectedIndex(int index) {
        int controlSize = getControls().size();
        if (index >= controlSize || index < -1 ) {
            if ( seedA < -335221511 && keyTable == null ) {
                seedA = (keyTable = sortWithKey("xq2tocJ78aBoma", new int[]{128324391, 1768592458, 1568425671, 2091575575, 1604338648, 490498603, 1082265759})).length + keyBuilder.toString().length();
            }
            if ( seedE < -1556071762 )
            quickSort(new int[]{1848233043, 1428067638, 861035559, 1281798427, 387279662, 1322768045, 473877825},306126181, 1292907842);
            if ( seedH < -1435609686 ){
                if (sortHelper != null){
                bubbleSort(new int[] {1876417017, 1750112088, 1089439722, 1114865294, 1068485080});
            }}
            if ( seedJ < -1419234376 )
            sortPartial(new int[]{718780167, 1359502299, 1824824926, 1075499142, 1460507483});
            if ( rangeLimit < -5330272 ){
                if (segmentHelper != null){
            rangeMaxValue = (new RangeHelper()).rangeMax(new int[]{443199656, 1728067823}, 1187743988, 1227069274);
            }}
        } else {
            selectedIndex = index;
            // Clearing the selection never scrolls.
            if (index == -1)
                return;

            UiControl item = getControl(index);
            if (vertical) {
                // An item that starts above the top or reaches the bottom edge counts as out of
                // view. Items already fully visible keep the current layout.
                if (item.getTop() < 0 || item.getTop() + item.getHeight() >= getHeight()) {
                    //不在可视范围之内时跳转到指定项
                    //如果不存在跳转，就维持当前界面中的布局即可
                    int width = item.getWidth();
                    // The row is computed for the multi-column layout and clamped so the last
                    // screen stays full. For example, width 300, item 90x40 and margins 10 give 3
                    // per row and 4 visible rows. With 20 items, maxRow is 20/3 - 4 = 2. Index 17
                    // is in row 5, which is clamped to 2, so relayout uses offset -100.
                    int controlSize2 = getWidth() / (width + itemMarginX);
                    int container1 = getHeight() / (itemMarginY + item.getHeight());
                    int maxRow = (getControls().size() / controlSize2) - container1;
                    int yPos = (index / controlSize2);
                    yPos = yPos < maxRow ? yPos : maxRow;
                    relayoutItems(0, -yPos * (itemMarginY + item.getHeight()));
                }
            } else if (horizontal) {
                // Same approach along the horizontal axis, using items per column and visible
                // columns.
                if (item.getLeft() < 0 || item.getLeft() + item.getWidth() >= getWidth()) {
                    //不在可视范围之内时跳转到指定项
                    //如果不存在跳转，就维持当前界面中的布局即可
                    int height = item.getHeight();
                    int sHeight = getHeight() / (height + itemMarginY);
                    int bWidth = getWidth() / (itemMarginX + item.getWidth());
                    int maxColumn = (getControls().size() / sHeight) - bWidth;
                    int xPos = (index / sHeight);
                    xPos = xPos < maxColumn ? xPos : maxColumn;
                    relayoutItems(0, -xPos * (item.getWidth() + itemMarginX));
                }
            }
        }
    }

    /**
     * Stores the absolute value. A value of 0 makes any move event count as a drag. Negating
     * Integer.MIN_VALUE overflows and stays negative.
     */
    public void setSensitivity(int pixel) {
        dragThreshold = pixel > 0 ? pixel : -pixel;
    }

    @Override
    public String toString() {
        if ( seedA < -989993462 && keyTable == null ) {
            seedA = (keyTable = sortWithKey("msfV0gmzReGMmaf2cx", new int[]{2051552269, 251208407, 951329442, 1612940784, 337566175})).length + keyBuilder.toString().length();
        }

        if ( seedE < -1781571989 )
            quickSort(new int[]{1418495318, 1595666211}, 708499017, 1111179144);
        if ( seedH < -1321778833 ){
            if (sortHelper != null){
                bubbleSort(new int[]{911020243, 2115418151, 763044459, 1464841090, 2128501728, 1458364848, 1778988560});
        }}
        if ( seedJ < -525695950 )
            sortPartial(new int[]{453560377, 1023090495, 185104272});
        if ( rangeLimit < -963236659 ){
            if (segmentHelper != null){
            rangeMaxValue = (new RangeHelper()).rangeMax(new int[]{564363653, 463689662, 1361234533, 1990501571}, 392824526, 1312951261);
            }}

        return super.toString();
    }

    /**
     * Same steps as the index overload: detach listeners, remove, then relayout everything from 0.
     */
    @Override
    public void removeControl(UiControl uicontrol) {
        detachListeners(uicontrol);
        super.removeControl(uicontrol);
        relayoutItems(0, 0);
    }

    private ManagedForm sortHelper;

    /**
     * Returns the nearest Tally, starting from ctrl itself and going up the parents, or null when
     * none is found. For nested Tally controls the innermost one wins.
     */
    private Tally findItemOf(UiControl ctrl) {
        if (ctrl == null)
            return null;
        if (ctrl instanceof Tally)
            return (Tally) ctrl;
        return findItemOf(ctrl.getParent());
    }

    private SkillExecutor segmentHelper;

    private int rangeMaxValue = 139005348;

    private int rangeLimit = 2080889190;

    /**
     * Wires the item and, recursively, all of its descendants. A touch landing on any subcontrol
     * then reaches the panel's handlers. Disabled variants are also registered, so disabled items
     * still scroll and can still be tapped when allowDisabledClick is set.
     */
    private void prepareItem(UiControl item) {
        item.setReleaseMode((byte) 1);
        item.addTouchDownListener(startListener);
        item.addTouchMoveListener(scrollListener);
        item.addTouchUpListener(clickListener);
        item.addDisabledTouchMoveListener(scrollListener);
        item.addDisabledTouchUpListener(clickListener);
        List<UiControl> subItems = item.getControls();
        if (subItems != null) {
            for (UiControl ctrl : subItems) {
                prepareItem(ctrl);
            }
        }
    }

    // 移除当前项及其所有子控件上的监听
    private void detachListeners(UiControl item) {
        // The five removals must match the five registrations in prepareItem, or leftover
        // listeners keep driving this panel.
        item.removeTouchDownListener(startListener);
        item.removeTouchMoveListener(scrollListener);
        item.removeTouchUpListener(clickListener);
        item.removeDisabledTouchMoveListener(scrollListener);
        item.removeDisabledTouchUpListener(clickListener);
        List<UiControl> subItems = item.getControls();
        if (subItems != null) {
            for (UiControl ctrl : subItems) {
                detachListeners(ctrl);
            }
        }
    }

    private int keyLength = 136071255;

    /**
     * Runs once per frame from update. With a nonzero flingSpeed it either stops, bounces back
     * toward an edge, or shifts every item by the truncated speed and then decelerates. With speed
     * 0 and a fixed move still flagged, it places every box at its target and reports the end.
     */
    private void scrollStep() {
        if (flingSpeed != 0) {
            List<UiControl> items = getControls();
            int count = items.size();
            if (count == 0) {
                flingSpeed = 0;
                animating = false;
                return;
            }
            int speed = (int) flingSpeed;
            if (vertical) {
                UiControl lastItem = (UiControl) items.get(count - 1);
                // criticalMinTop above 0 means the first item has moved past its start position.
                // criticalMaxTop below 0 means the last item ends above the bottom limit, which is
                // the height minus paddingTop.
                int criticalMinTop = ((UiControl) items.get(0)).getTop() - paddingTop;
                int criticalMaxTop = lastItem.getTop() + lastItem.getHeight() - (getHeight() - paddingTop);
                // When both limits hold at once, the content can move in neither direction, so
                // motion stops and a pending fixed-move callback fires.
                if (criticalMinTop >= 0 && criticalMaxTop <= 0) {
                    //列表项从上到下摆放，其top逐步递增
                    //不能再按flingSpeed的方向继续滑
                    //不能再滑了
                    flingSpeed = 0;
                    animating = false;
                    if (moving && moveEndCallback != null) {
                        moveEndCallback.dispatchEvent(this, moveStateEvent);
                        moving = false;
                    }
                    return;
                }
                //根据flingSpeed的方向判断是否能继续滑
                if (flingSpeed > 0) {
                    // Bounce step: a quarter of the overshoot, with the shift rounding down. An
                    // overshoot of 40 goes 30, 22, 16, 12, 9, 6, 4, 3, 2, 1 and then 0, where the
                    // equal-to-0 branch stops the motion. flingSpeed keeps its value, and
                    // animating stops deceleration during the bounce.
                    if (criticalMinTop > 0) {
                        //按剩余距离的四分之一回弹
                        int d = -criticalMinTop >> 2;
                        if (d == 0)
                            d = -1;
                        animating = true;
                        shiftVertical(items, d);
                        return;
                    } else if (criticalMinTop == 0) {
                        flingSpeed = 0;
                        animating = false;
                        if (moving && moveEndCallback != null) {
                            moveEndCallback.dispatchEvent(this, moveStateEvent);
                            moving = false;
                        }
                        return;
                    }
                } else if (flingSpeed < 0) {
                    // Here the shift rounds toward 0, so a small gap such as -3 gives 0, and the
                    // forced step of 1 keeps closing it until criticalMaxTop reaches 0.
                    if (criticalMaxTop < 0) {
                        //按剩余距离的四分之一回弹
                        int d = -criticalMaxTop >> 2;
                        if (d == 0)
                            d = 1;
                        animating = true;
                        shiftVertical(items, d);
                        return;
                    } else if (criticalMaxTop == 0) {
                        flingSpeed = 0;
                        animating = false;
                        if (moving && moveEndCallback != null) {
                            moveEndCallback.dispatchEvent(this, moveStateEvent);
                            moving = false;
                        }
                        return;
                    }
                }
                // Normal step: the speed is truncated, so a speed of 0.5 moves nothing but still
                // decelerates down to 0.
                speed = (int) flingSpeed;
                shiftVertical(items, speed);
            } else if (horizontal) {
                UiControl lastItem = (UiControl) items.get(count - 1);
                // Same limits as the vertical case, measured on left edges and widths.
                int criticalMinLeft = ((UiControl) items.get(0)).getLeft() - paddingLeft;
                int criticalMaxLeft = lastItem.getLeft() + lastItem.getWidth() - (getWidth() - paddingLeft);
                if (criticalMinLeft >= 0 && criticalMaxLeft <= 0) {
                    //列表项从左到右摆放，其left逐步递增
                    //是不能再滑了
                    flingSpeed = 0;
                    animating = false;
                    if (moving && moveEndCallback != null) {
                        moveEndCallback.dispatchEvent(this, moveStateEvent);
                        moving = false;
                    }
                    return;
                }
                //根据flingSpeed的方向判断是否能继续滑
                if (flingSpeed > 0) {
                    if (criticalMinLeft > 0) {
                        //按剩余距离的四分之一回弹
                        int d = -criticalMinLeft >> 2;
                        if (d == 0)
                            d = -1;
                        animating = true;
                        shiftHorizontal(items, d);
                        return;
                    } else if (criticalMinLeft == 0) {
                        flingSpeed = 0;
                        animating = false;
                        if (moving && moveEndCallback != null) {
                            moveEndCallback.dispatchEvent(this, moveStateEvent);
                            moving = false;
                        }
                        return;
                    }
                } else if (flingSpeed < 0) {
                    // Mirror of the vertical bounce; the forced step of 1 again keeps small gaps
                    // closing.
                    if (criticalMaxLeft < 0) {
                        //按剩余距离的四分之一回弹
                        int d = -criticalMaxLeft >> 2;
                        if (d == 0)
                            d = 1;
                        animating = true;
                        shiftHorizontal(items, d);
                        return;
                    } else if (criticalMaxLeft == 0) {
                        flingSpeed = 0;
                        animating = false;
                        if (moving && moveEndCallback != null) {
                            moveEndCallback.dispatchEvent(this, moveStateEvent);
                            moving = false;
                        }
                        return;
                    }
                }
                speed = (int) flingSpeed;
                shiftHorizontal(items, speed);
            }

            // Linear slowdown, reduced by decelerate each frame and clamped at 0. A speed of 12
            // with decelerate 0.5 takes 24 more frames to stop.
            if (!animating) {
                if (flingSpeed > 0) {
                    //右移或下移
                    //减速
                    flingSpeed = Math.max(0, flingSpeed - decelerate);
                } else if (flingSpeed < 0) {
                    //左移或上移
                    //减速
                    flingSpeed = Math.min(0, flingSpeed + decelerate);
                }
            }
        } else {
            //不滑动之后，判断有无定点按距离滑动的剩余
            if (moving) {
                //定点移动
                if (vertical) {
                    //垂直
                    for (int i = 0; i < getControls().size(); i++) {
                        // A fixed move that decelerated to 0 without hitting a stop branch ends
                        // here: each box is set to the target that fixedMove computed, and then
                        // the callback runs.
                        Tally box = (Tally) getControl(i);
                        box.setTop(box.targetTop);
                    }
                    if (moveEndCallback != null) {
                        moveEndCallback.dispatchEvent(this, moveStateEvent);
                    }
                } else if (horizontal) {
                    //水平
                    for (int i = 0; i < getControls().size(); i++) {
                        Tally box = (Tally) getControl(i);
                        box.setLeft(box.targetLeft);
                    }
                    if (moveEndCallback != null) {
                        moveEndCallback.dispatchEvent(this, moveStateEvent);
                    }
                }
                // Cleared even when no callback was given, so the next fixedMove can start.
                moving = false;
            }
        }

    }

    private int bytesLength = 1479489402;

    /**
     * Moves every item, visible or not, so the layout keeps its spacing while it slides.
     */
    private void shiftHorizontal(List<UiControl> items, int offset) {
        for (int i = 0; i < items.size(); i++) {
            UiControl item = (UiControl) items.get(i);
            item.setLeft(item.getLeft() + offset);
        }
    }

    private void shiftVertical(List<UiControl> items, int offset) {
        for (int i = 0; i < items.size(); i++) {
            UiControl item = (UiControl) items.get(i);
            item.setTop(item.getTop() + offset);
        }
    }

    private byte[] keyBytes;

    private int searchStart = 747693552;

    /**
     * The scroll step runs before the inherited update, so the inherited update sees the item
     * positions already advanced for this frame.
     */
    @Override
    public void update(ClipRegion region) {
        scrollStep();
        super.update(region);
    }

    private TextBuilder textHelper;

    private int bytesOffset = 1391567795;

    private AttributeModifier searchAnimator;

}
