package app.form;

/**
 * Form control of type 11 in a dialog asset: a bar that shows a value within a range.
 */
public class SliderElement extends ValueTarget {
    @Override
    public Object clone() {
        SliderElement copy = new SliderElement();
        copy.copyFrom(this);
        return copy;
    }
}
