package app.form;

/**
 * Form control of type 10 in a dialog asset: a plain control with the common fields.
 */
public class ListElement extends LabelBuilder {
}
