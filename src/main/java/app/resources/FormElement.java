package app.resources;

public class FormElement {
}
