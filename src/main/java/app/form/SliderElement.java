package app.form;

/**
 * Form control of type 11 in a dialog asset: a bar that shows a value within a range.
 */
public class SliderElement extends ValueTarget {
}
