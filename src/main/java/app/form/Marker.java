package app.form;

/**
 * Template of a list panel's selected item.
 */
public class Marker extends LabelBuilder {
    @Override
    public Object clone() {
        Marker copy = new Marker();
        copy.copyFrom(this);
        return copy;
    }
}
