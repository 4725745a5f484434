package app.form;

/**
 * Template of a list panel's selected item.
 */
public class Marker extends LabelBuilder {
}
