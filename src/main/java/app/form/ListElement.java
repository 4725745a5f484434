package app.form;

/**
 * Form control of type 10 in a dialog asset: a plain control with the common fields.
 */
public class ListElement extends LabelBuilder {
    @Override
    public Object clone() {
        ListElement copy = new ListElement();
        copy.copyFrom(this);
        return copy;
    }
}
