package app.form;

/**
 * Form control of type 2 in a dialog asset: a plain control with the common fields.
 */
public class TextElement extends LabelBuilder {
}
