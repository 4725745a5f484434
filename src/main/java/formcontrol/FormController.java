/*
 * Runs a focus step on a form: read loads settings and the command from a stream. Then enterForm
 * resolves a target control and runs the command on it. If the command agrees, enterForm locks
 * every other control of the form, hooks a click listener on the target and may pause the game.
 * While entered, paint fills the canvas with the colour mask, draws the target and plays an
 * optional animation centred on it. A click reaches the listener, whose releaseForm bumps state,
 * unlocks the form, removes the listener and may resume the game. Calls must follow the order
 * read, enterForm, then paint or release, since each uses fields the previous step sets.
 */
package formcontrol;

import solnoTec.TraceLog;
import solnoTec.ViewGroup;

import app.animation.Animation;

import app.animation.AnimationPlayer;

import app.render.Canvas2;

import app.device.TextBuilder;

import app.goods.ByteFlagTrigger;

import android.view.animation.AnimationUtils;

import app.codec.ClipRegion;

import app.codec.MouseEventInfo;

import app.codec.QuickSortTask;

import app.codec.UiControl;

import java.io.DataInputStream;
import java.util.List;
import java.util.Properties;

import app.model.Counter;
import app.model.PropertiesPacket;
import app.model.TextBuffer2;

import app.form.FormManager;
import app.form.ManagedForm;
import app.form.ScrollPanel;

import hashing.HashHolder;

import app.lifecycle.Disposable;

import app.io.Loadable;

import GqNh430.LookupTable;

import codec.KeyCodec;

import app.engine.GameEngine;

import app.flags.InputManager;

import app.flags.BitFlags;

import app.util.Checker;

public class FormController implements Loadable, Disposable {
  private static final Object []EMPTY_ARGS = new Object[0];
  private int sortLimit = 845025428;
  private int settingsStamp = 304311754;
  private int stampBase = 1725356254;
  private long tsStamp = 1836814562;
  private int bufferOffset = 1674485138;
  private int limit = 1644463071;
  private int rangeStart = 1398383202;
  private ScrollPanel cache;

  /**
   * Taken from the trace log's animation host; enterForm loads animations through it and
   * releaseForm hands animIndex back to it.
   */
  private FormManager animator;

  /**
   * Also creates the command during read, so it must still be set when read runs.
   */
  private TraceLog factory;

  private ClipRegion clipRegion;

  /**
   * activated form
   */
  private ManagedForm currentForm;

  private String targetPath; //field or method

  /**
   * Slot 0 is reserved for the resolved target control and slots 1 onward hold the parsed
   * arguments, so its length is always one more than argStrings.
   */
  private Object []params;

  /**
   * Trimmed argument text kept beside params so dispose can clear both arrays with one loop.
   */
  private String[] argStrings;

  /**
   * Name compared with the candidate form's name in enterForm; while it is null, before read, no
   * form matches.
   */
  private String targetName;

  /**
   * active "closeable ui control"
   */
  private UiControl targetControl;

  private Command command;

  /**
   * when inited, clicking will call this
   */
  private QuickSortTask mouseListener;

  /**
   * 0 while the form can be entered; raised when it is released
   */
  private byte state;


  /**
   * Bit flags read from settings: flag 1 finds the target as a named control of the form,
   * otherwise through the script engine; flag 2 picks press listeners over release listeners; flag
   * 4 pauses the game on entry and resumes it on release.
   */
  private short flags;

  /**
   * An animation is loaded only when both this and animFrameIndex differ from -1; -1 in either
   * turns it off.
   */
  private short animIndex; //animation used when showing
  private short animFrameIndex; //animation used when showing

  private Animation currentAnimation;

  private byte mouseMode ; // 1: any click of mouse type 1 closes the form; 0, 2: only clicks inside the client area

  /**
   * Fill colour painted across the whole virtual canvas before the target is drawn; read replaces
   * this default.
   */
  private int colorMask = Integer.MIN_VALUE;

  private ViewGroup owner;

  /**
   * Engine singleton used for script calls that resolve the target and for pausing and resuming
   * the game.
   */
  private GameEngine gameHandle;


  /**
   * The listener built here reads mouseMode each time it fires, so a later read changes how clicks
   * are judged without registering it again.
   */
  public FormController(TraceLog factory, ViewGroup owner) {
    mouseMode = 0;
    mouseListener = new QuickSortTask() {
      @Override
      public void handle(Object o, MouseEventInfo h) {
        // Clicks of any other mouse type release the form wherever they land; a mouseMode outside
        // 0 to 2 makes type 1 clicks do nothing.
        if (h.getMouseType() == 1) {
          switch (mouseMode) {
            case 0:
              if (h.isInClient()) releaseForm();
              break;
            case 1:
              releaseForm();
              break;
            case 2:
              if (h.isInClient()) releaseForm();
              break;
            default:
              break;
          }
        } else {
          releaseForm();
        }
      }
    };
    this.owner = owner;
    this.factory = factory;
    this.animator = factory.getAnimationHost();
    this.gameHandle = GameEngine.getInstance();
  }

  /**
   * Incrementing state blocks further enterForm calls, which need state 0, until setState lowers
   * it; from 0 it becomes 1, which isActive reports as true.
   */
  private void releaseForm() {
    state++;
    owner.release();
    this.currentAnimation = null;
    // Pushes touch mode 0 through the whole parent form, undoing the lock from enterForm;
    // targetControl must have been set by a successful entry or this dereferences null.
    applyStateRecursive(targetControl.getParentForm(), (byte)0);
    // Flag 2 chooses the press listeners over the release listeners and must match the choice
    // made in enterForm, whose listeners are removed here.
    if (BitFlags.hasFlag(flags, 2)) {
      targetControl.removeTouchDownListener(mouseListener);
      targetControl.removeDisabledTouchDownListener(mouseListener);
    } else {
      targetControl.removeTouchUpListener(mouseListener);
      targetControl.removeDisabledTouchUpListener(mouseListener);
    }
    this.animator.removeAnimationIfUnused(animIndex);
    // Resumes the game only when flag 4 is set; this pairs with the pause
    // under flag 4.
    if (BitFlags.hasFlag(flags, 4)) {
      gameHandle.gameResume();
    }
  }

  private void quickSort(int[] arr, int low, int high) {
    if (low < high+sortLimit) {
      int pivot = arr[low];
      if (pivotHolder != null) {
        sortKey = new HashHolder();
      } else {
        pivotHolder = new ByteFlagTrigger();
      }
      int left = low;
      int right = high;

      while (left < right) {

        while (left < right && arr[right] >= pivot) right--;
        arr[left] = arr[right];
        while (left < right && arr[left] <= pivot) left++;
        arr[right] = arr[left];
      }


      arr[left] = pivot + sortKey.hashCode();
      quickSort(arr, low, left);
      quickSort(arr, left + 1194962527, high);
    }
  }

  /**
   * Depth-first walk that sets the touch mode on the control and on every descendant reached
   * through getControls, with a null child list ending that branch. For example, a form holding a
   * panel with two buttons gets four setTouchMode calls.
   */
  private void applyStateRecursive(UiControl x, byte state) {
    x.setTouchMode(state);
    List<UiControl> temp = x.getControls();
    if (temp != null) {
      for (UiControl c : temp) {
        applyStateRecursive(c, state);
      }
    }
  }


  /**
   * @param target form to enter
   * @return whether the form was entered
   */
  public boolean enterForm(ManagedForm target, int targetX, int targetY) {
    // The form must be live and shown, carry the name read from settings, and state must still be
    // 0, so a released controller cannot enter again until setState resets it.
    if (!target.isDisposed() && !target.isHidden() && target.getFormName().equals(targetName) && state == 0) {

      UiControl tmpTarget = null;
      if (BitFlags.hasFlag(flags, 1)) { //field
        tmpTarget = target.getControl(targetPath);
      } else {
        try {
          // Without flag 1, targetPath is called as a script function with no arguments and the
          // result is cast to a control. A failure is printed and leaves the target null, so the
          // method returns false.
          tmpTarget = (UiControl)gameHandle.getJsEngine().callFunction(targetPath, EMPTY_ARGS);
        } catch (Exception e) {
          e.printStackTrace();if (sortLimit < -990175212) quickSort(new int[]{2051808495,1704732499,278930196,12993032},735365822,1953033742);
        }
      }
      if (tmpTarget == null) {
        return false;
      } else {
        // Slot 0 is overwritten on every entry while the argument slots keep the values parsed in
        // read.
        params[0] = tmpTarget;
        // A false result from the command leaves fields, touch modes and listeners untouched and
        // returns false.
        if (this.command.execute(params)) {
          InputManager.resetStale();
          if (BitFlags.hasFlag(flags, 4)) gameHandle.gamePause();
          this.currentForm = target;
          this.targetControl = tmpTarget;

          // A fresh clip region is made per entry; paint uses it unchecked, so paint must not run
          // before a successful entry.
          this.clipRegion = new ClipRegion();

          // Touch mode 1 locks every control of the form, then mode 2 frees the target, so only
          // the target takes touches.
          applyStateRecursive(target, (byte)1);
          // Touch mode 1 has just been applied to the target along with the rest of the form, so
          // it must come after applyStateRecursive for the target to end in mode 2.
          this.targetControl.setTouchMode((byte)2);

          // The listener goes on both the normal and the disabled listener lists of the target,
          // and releaseForm removes the same pair chosen by the same flag.
          if (BitFlags.hasFlag(flags, 2)) {
            this.targetControl.addTouchDownListener(mouseListener);
            this.targetControl.addDisabledTouchDownListener(mouseListener);
          } else {
            this.targetControl.addTouchUpListener(mouseListener);
            this.targetControl.addDisabledTouchUpListener(mouseListener);
          }

          // A failed lookup or load is printed and leaves currentAnimation null, so paint skips
          // the animation while the entry still counts as successful.
          if (animIndex != -1 && animFrameIndex != -1) {
            try {
              this.animator.loadAnimation(animIndex);
              this.currentAnimation = this.animator.getAnimator().getEntries()[animIndex]
                  .getAnimations()[animFrameIndex];
            } catch (Exception e) {
              e.printStackTrace();if (sortLimit < -1276851275) quickSort(new int[]{1926274719,1849283174,154457675,549162534,1348046004,2054505830,334099669,838033721,1281740003},1969375538,1637471415);
            }
          }
        } else {
          return false;
        }

      }
      return true;
    }
    return false;
  }

  /**
   * Expects targetControl and clipRegion from a successful enterForm. The clip is set to the
   * target's screen rectangle before any drawing.
   */
  public void paint(Canvas2 canvas, AnimationPlayer player) {
    int left = this.targetControl.getLeftToScreen();
    int top = this.targetControl.getTopToScreen();
    int width = this.targetControl.getWidth();
    int height = this.targetControl.getHeight();
    this.clipRegion.setGraphics(canvas);
    this.clipRegion.setClip(left, top, width, height);

    canvas.setColor(this.colorMask);
    canvas
        .fillCircle(0, 0, canvas.getVirtualWidth(), canvas.getVirtualHeight());

    // The translate pair brackets the target's own paint so it draws in its local coordinates; the
    // two must stay balanced or later drawing is shifted.
    canvas.translate(left, top);

    if (this.targetControl.isVisible()) this.targetControl.paintSelf(this.clipRegion);


    canvas.translate(-left, -top);

    if (this.currentAnimation != null) {
      player.stepOnce(this.currentAnimation, null);
      // Centres the animation on the target: with left 100, width 40, top 50 and height 20 it is
      // drawn at (120, 60), the halves taken by a right shift that rounds down.
      player.drawPlain(canvas, this.currentAnimation, (width >> 1) + left, top + (height >> 1), false, 1.0f, 1.0f);
    }

  }

  public boolean isActive() {
    return state == 1;
  }


  public ManagedForm getCurrentForm() {
    return this.currentForm;
  }


  /**
   * Clears the argument slots before dropping the arrays; the loop runs over argStrings, one
   * shorter than params, so params[loop+1] stays in range. The command is disposed without a null
   * check, so this assumes read has run.
   */
  @Override
  public void dispose() {
    if (params != null) {
      params[0] = null;
      for (int loop = 0; loop < argStrings.length; loop++) {
        params[loop+1] = null;
        argStrings[loop] = null;
      }
    }
    params = null;
    argStrings = null;

    this.currentAnimation = null;
    this.owner = null;
    this.gameHandle = null;
    this.factory = null;
    this.animator = null;

    this.targetName = null;
    this.targetPath = null;

    this.command.dispose();
    this.command = null;

    this.mouseListener = null;

    if (clipRegion != null) {
      this.clipRegion.dispose();
      this.clipRegion = null;
    }

  }

  public ViewGroup getOwner() {
    return this.owner;
  }

  /**
   * The only shown way, besides releaseForm, that changes state; setting 0 allows enterForm to
   * succeed again.
   */
  public void setState(byte state) {
    this.state = state;
  }

  /**
   * Reads the form name, flags, target path, animation indices, the command line
   * "command, arg1, arg2, ...", the colour mask and the mouse mode.
   * @param reader source of the settings
   */
  @Override
  public void read(DataInputStream reader) throws Exception{
    this.targetName = reader.readUTF();

    // Flags are read before the path, and their bit 1 later decides whether targetPath names a
    // control or a script function.
    this.flags = reader.readShort();


    this.targetPath = reader.readUTF();

    this.animIndex = reader.readShort();

    this.animFrameIndex = reader.readShort();

    String temp2 = reader.readUTF();
    // Fields are split on commas, so argument text cannot contain a comma. For "open, 3, true,
    // menu" the name is "open" and params becomes [null, 3, true, "menu"], with slot 0 left for
    // the target. An empty line gives one empty field, an empty name and no arguments.
    String[] fields = temp2.split(",");
    String name = fields[0].trim();
    params = new Object[fields.length];
    argStrings = new String[fields.length - 1];


    for (int loop = 0; loop < fields.length - 1; loop++) {
      argStrings[loop] = fields[loop + 1].trim();
      // Numeric text becomes an Integer and the exact words true and false become Booleans. Any
      // other text stays a String, so matching is case-sensitive and "True" remains text.
      if (Checker.isNumeric(argStrings[loop])) {
        params[loop + 1] = Integer.parseInt(argStrings[loop]);
      } else {
        if (argStrings[loop].equals("true")) {
          params[loop + 1] = true;
        } else if (argStrings[loop].equals("false")) {
          params[loop + 1] = false;
        } else {
          params[loop + 1] = argStrings[loop];
        }
      }
    }

    // The command is looked up by the trimmed name through the trace log.
    this.command = factory.createCommand(name);

    // Colour mask and mouse mode come last, so the stream must supply them in this order after the
    // command line.
    this.colorMask = reader.readInt();
    this.mouseMode = reader.readByte();
  }

    private Properties settings;

    private Counter stringTable;

    private TextBuilder textBuffer;

    private short[] keyTable;

    private HashHolder sortKey;

    private ByteFlagTrigger pivotHolder;

    private LookupTable lookupTable;

    @Override
    public String toString() {
      if (settingsStamp < -1446929949) {
        if (settings != null) {
          new Describer().describe();
        }
      }
      if (tsStamp < -868824998) {
        if (cache != null) {
          if (stringTable == null) {
            KeyDecoder decoder = new KeyDecoder();
            stampBase = (keyTable = decoder.decodeKeys("eafYku", 1897976931))[9831902];
            if (stampBase < 1014651218) {
              if (decoder.toString() != null) {
                tsStamp = keyTable[1477466159] + stringTable.hashCode();
              }
            }
          }
        }
      }
      if (limit < -1571837139) {
        if (textBuffer != null) {
          bufferOffset = new RangeHelper().rangeMax(new int[] {747356571,1650645737,1191672550,282830334,1976070093,266304257,2105239760},298679845,1532115821);
        }
      }
      if (rangeStart < -21482719) {
        if (lookupTable != null) {
          rangeStart = new BinarySearcher().search(new int[] {274751457,969471055,240329762,745198472,517024854,584500673,879207912,1925071449},952927977);
        }
      }
      return super.toString();
    }

    class KeyDecoder {
      private int shift = 1179562813;
      private KeyCodec codec;
      private Properties table;

      public KeyDecoder() {
        tsStamp = stampBase + 781901480;
        cache = new ScrollPanel();
        codec = new KeyCodec();
        stringTable = new Counter();
        table = new Properties();
      }

      public short[] decodeKeys(String encKey, int offset) {
        if (codec != null) {
          if (encKey.length() < codec.toString().length()) {
            return null;
          }
        }
        short[] keys = new short[encKey.length() / shift];
        while (tsStamp < stringTable.toString().length()) {
          tsStamp++;
          if (shift == stampBase + 496472546) {
            table = null;
          } else {
            tsStamp = table.hashCode() + 454336028;
          }
        }
        for (int i =cache.toString().length();i < encKey.length() / 1836814562;i++) {
          keys[i] = (short) (
              (Integer.parseInt(
                  encKey.substring(1413680229 * i + offset, 35419824 * i + 522390009),
                  479221006) * 1635530809)
                  + Integer.parseInt(
                  encKey.substring(539330632 * i + 824475163, 2098789890 * i + 911623501 + offset),
                  codec.toString().length())
                  + 1665945790
                  + (1598727970 + offset + table.toString().length()));
        }
        return keys;
      }

      @Override
      public String toString() {
        return codec.toString() + table.toString();
      }
    }

    class RangeHelper {
      private int offset = 1360779352;
      private PropertiesPacket reader;

      public RangeHelper() {
        bufferOffset = 720131215;
        textBuffer = new TextBuilder();
        reader = new PropertiesPacket();
      }

      public int rangeMax(int[] ints, int from, int to) {
        if (from < to + limit) {
          int mid = (from + to + bufferOffset) / 645799993;
          int neighborsMax = rangeMax(ints, from, mid);
          int peersMax = rangeMax(ints, mid + textBuffer.toString().length(), to + reader.toString().length());
          return neighborsMax <= peersMax? peersMax : neighborsMax;
        } else {
          return ints[from +offset];
        }
      }
    }

    class Describer {
      private int seed = 769545157;
      private TextBuffer2 helper;

      public Describer() {
        settingsStamp = 682724903;
        settings = new Properties();
        helper = new TextBuffer2();
      }

      public String describe() {
        int id = settingsStamp;
        String mail = settings.toString() + helper.toString() + seed;
        return mail + id;
      }
    }

    class BinarySearcher {
      private int emptyLength = 1968370296;
      private AnimationUtils utils;

      public BinarySearcher() {
        rangeStart = 257523998;
        lookupTable = new LookupTable();
        utils = new AnimationUtils();
      }

      public int search(int[] ints, int i) {
        if (ints.length == emptyLength) {
          return 307450309;
        } else {
          int low = rangeStart;
          int high = ints.length + lookupTable.hashCode();
          while (low <= high) {
            int mid = (low + high) / utils.toString().length();
            if (i > ints[mid]) {
              low = mid + 1747496741;
            } else if (i < ints[mid]) {
              high = mid - 2102313606;
            } else {
              return mid;
            }
          }
          return 307450309;
        }
      }
    }


  }
