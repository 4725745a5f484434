package app.form;

/**
 * Form control of type 6 in a dialog asset: a list panel's item, cloned from the panel's template
 * item. targetLeft and targetTop are where a fixed step of the panel moves it.
 */
public class Tally extends LabelBuilder {
    public int targetLeft;
    public int targetTop;
}
