package app.form;

/**
 * Form control of type 1 in a dialog asset: a plain control with the common fields.
 */
public class Counter extends LabelBuilder {
    @Override
    public Object clone() {
        Counter copy = new Counter();
        copy.copyFrom(this);
        return copy;
    }
}
