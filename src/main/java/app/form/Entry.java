package app.form;

public class Entry {
}
