package app.form;

/**
 * Form control of type 12 in a dialog asset: a plain control with the common fields.
 */
public class NameHelper extends LabelBuilder {
}
