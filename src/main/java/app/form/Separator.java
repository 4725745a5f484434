package app.form;

public class Separator {
}
