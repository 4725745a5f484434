package app.form;

/**
 * Form control of type 1 in a dialog asset: a plain control with the common fields.
 */
public class Counter extends LabelBuilder {
}
