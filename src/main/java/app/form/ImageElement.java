package app.form;

/**
 * Form control of type 7 in a dialog asset: a plain control with the common fields.
 */
public class ImageElement extends LabelBuilder {
}
