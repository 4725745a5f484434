package app.form;

import app.codec.ClipRegion;
import app.codec.UiControl;
import taltavo.ImageHandle;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the controls that a dialog asset describes. A control reads its common fields, then its
 * own fields (readFromStream of the subclass), then its children, each child starting with its
 * type byte. Each frame update steps the children. Effect handles played on the control are drawn
 * over it until they end.
 */
public class LabelBuilder extends UiControl {
    private List<PlayingEffect> effects;

    public LabelBuilder() {
    }

    public LabelBuilder(int left, int top, int width, int height) {
        super(left, top, width, height);
    }

    public LabelBuilder read(DataInputStream dis) throws Exception {
        readFromStream(dis);
        readChildren(FormManager.getInstance(), dis);
        return this;
    }

    /**
     * The common fields: name, left, top, width, height, visible, enabled, back colour, fore
     * colour (ARGB) and text ("" for none). The text area is the whole control.
     */
    protected void readFromStream(DataInputStream dis) throws Exception {
        setName(dis.readUTF());
        setLeft(dis.readShort());
        setTop(dis.readShort());
        setWidth(dis.readShort());
        setHeight(dis.readShort());
        // The layout names no text area, so the text lays out in the whole control.
        setClientRectangle(0, 0, getWidth(), getHeight());
        saveClientRectangle();
        setVisible(dis.readBoolean());
        setEnabled(dis.readBoolean());
        setBackColor(dis.readInt());
        setForeColor(dis.readInt());
        String text = dis.readUTF();
        if (text.length() > 0) {
            setText(text);
        }
    }

    /**
     * An int count, then that many controls.
     */
    protected void readChildren(FormManager f, DataInputStream dis) throws Exception {
        int count = dis.readInt();
        for (int i = 0; i < count; i++) {
            addControl(f.readMessage(dis));
        }
    }

    @Override
    public void update(ClipRegion region) {
        List<UiControl> children = getControls();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).update(region);
            }
        }
    }

    /**
     * Shows the effect over this control for as long as it runs, starting it again when it ends.
     */
    public void setItem(ImageHandle item) {
        if (item != null) {
            play(item, 0, false, true, null);
        }
    }

    /**
     * Plays the effect over this control, at its centre when anchored, until it ends or, with a
     * positive time, until that many milliseconds have passed. The listener is told when it
     * stops. True when the control took the handle (false: the caller closes it); with no handle
     * nothing plays and there is nothing to close.
     */
    public boolean loadWith(ImageHandle handle, int radius, int disappearMs, boolean isAnchor, ImageHandle.StateListener listener) {
        if (handle != null) {
            play(handle, disappearMs, isAnchor, false, listener);
        }
        return true;
    }

    private void play(ImageHandle handle, int time, boolean centred, boolean looping, ImageHandle.StateListener listener) {
        if (effects == null) {
            effects = new ArrayList<>();
        }
        handle.setVideoSize(centred ? getWidth() / 2 : 0, centred ? getHeight() / 2 : 0);
        handle.setStateListener(listener);
        handle.reset();
        handle.start();
        effects.add(new PlayingEffect(handle, time > 0 ? System.currentTimeMillis() + time : 0L, looping));
    }

    @Override
    protected void paintClient(ClipRegion region) {
        super.paintClient(region);
        List<PlayingEffect> list = effects;
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            PlayingEffect effect = list.get(i);
            ImageHandle handle = effect.handle;
            handle.setRenderer(region.getGraphics());
            boolean expired = effect.deadline > 0L && System.currentTimeMillis() >= effect.deadline;
            if (!expired && handle.isPrepared() && effect.looping) {
                handle.reset();
            } else if (expired || handle.isPrepared()) {
                list.remove(i);
                handle.close();
                ImageHandle.StateListener listener = handle.getStateListener();
                if (listener != null) {
                    listener.onStateChanged(null, handle);
                }
            }
        }
    }

    /**
     * Copies the fields and the name, and clones the children.
     */
    @Override
    public void copyFrom(UiControl control) {
        super.copyFrom(control);
        setName(control.getName());
        List<UiControl> children = control.getControls();
        if (children != null && getControls() != null) {
            for (UiControl child : children) {
                addControl((UiControl) child.clone());
            }
        }
    }

    /**
     * A new control of this control's own class, through its no-argument constructor, that copies
     * this one.
     */
    @Override
    public Object clone() {
        try {
            LabelBuilder copy = getClass().getDeclaredConstructor().newInstance();
            copy.copyFrom(this);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void dispose() {
        if (effects != null) {
            for (PlayingEffect effect : effects) {
                effect.handle.close();
            }
            effects = null;
        }
        super.dispose();
    }

    /**
     * An effect handle shown over the control: its end time (0 for none) and whether it repeats.
     */
    private static class PlayingEffect {
        final ImageHandle handle;
        final long deadline;
        final boolean looping;

        PlayingEffect(ImageHandle handle, long deadline, boolean looping) {
            this.handle = handle;
            this.deadline = deadline;
            this.looping = looping;
        }
    }
}
