package app.form;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.render.ResourceLoader;

import com.app.DataFile;
import com.app.GameTest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the form tests: touches on the stage view at stage positions (the stage is 800x480), and
 * dialog assets written into the data folder in the layout FormManager.createDialog reads.
 */
public abstract class FormTest extends GameTest {
    private long downTime;

    /** A pointer event (MotionEvent.ACTION_DOWN, _MOVE, _UP) at a stage position, then 20 ms of frames. */
    protected void touch(int action, int x, int y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frames(20);
    }

    protected void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Press at (x, y), move by (dx, dy) in steps of 10 pixels' travel, release there. */
    protected void drag(int x, int y, int dx, int dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        int steps = Math.max(Math.abs(dx), Math.abs(dy)) / 10;
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        }
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /**
     * One control: type byte, the common fields (name, bounds, visible, enabled, back and fore colour,
     * text), the type's own fields, then its children.
     */
    protected static byte[] control(int type, String name, int x, int y, int w, int h, String text, byte[] own, byte[]... children)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(type);
        out.writeUTF(name);
        out.writeShort(x);
        out.writeShort(y);
        out.writeShort(w);
        out.writeShort(h);
        out.writeBoolean(true);
        out.writeBoolean(true);
        out.writeInt(0xFF204060);
        out.writeInt(0xFFFFFFFF);
        out.writeUTF(text);
        out.write(own);
        out.writeInt(children.length);
        for (byte[] child : children) {
            out.write(child);
        }
        return bytes.toByteArray();
    }

    /** A form's own fields: its name, mouse through, mouse through outside. */
    protected static byte[] formFields(String name, boolean through, boolean throughOutside) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeBoolean(through);
        out.writeBoolean(throughOutside);
        return bytes.toByteArray();
    }

    /** Writes "<id>.u" (no animation ids, then the form) into the data folder and opens it. */
    protected ManagedForm openForm(int id, byte[] form) throws IOException {
        byte[] noAnimations = new byte[2];
        DataFile.write(ResourceLoader.appendTaggedName(new StringBuilder(), id + ".u").toString(), noAnimations, form);
        return openDialog(id);
    }
}
