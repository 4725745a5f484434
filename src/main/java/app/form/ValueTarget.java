package app.form;

import app.codec.ClipRegion;
import app.gfx.Canvas;

/**
 * A control that shows a value within a range as a bar filled from the left in the fore colour.
 * With a time, the bar moves from the value shown to the new one over that many milliseconds.
 */
public class ValueTarget extends LabelBuilder {
    private int min;
    private int max;
    private int value;
    private int fromValue;
    private long startTime;
    private int time;

    public void setValues(int min, int max, int value) {
        setValues(min, max, value, 0);
    }

    public void setValues(int min, int max, int value, int time) {
        this.fromValue = getShownValue();
        this.min = min;
        this.max = max;
        this.value = value;
        this.time = time;
        this.startTime = System.currentTimeMillis();
    }

    private int getShownValue() {
        long elapsed = System.currentTimeMillis() - startTime;
        if (time <= 0 || elapsed >= time) {
            return value;
        }
        return fromValue + (int) ((value - fromValue) * elapsed / time);
    }

    @Override
    protected void paintClient(ClipRegion region) {
        super.paintClient(region);
        if (max > min) {
            int shown = Math.max(min, Math.min(max, getShownValue()));
            Canvas canvas = region.getGraphics();
            canvas.setColor(getForeColor());
            canvas.fillCircle(0, 0, (int) ((long) getWidth() * (shown - min) / (max - min)), getHeight());
        }
    }
}
