package app.form;

/**
 * Form control of type 7 in a dialog asset: a plain control with the common fields.
 */
public class ImageElement extends LabelBuilder {
    @Override
    public Object clone() {
        ImageElement copy = new ImageElement();
        copy.copyFrom(this);
        return copy;
    }
}
