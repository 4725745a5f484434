package app.form;

/**
 * Form control of type 9 in a dialog asset: a plain control with the common fields.
 */
public class FallbackCache extends LabelBuilder {
}
