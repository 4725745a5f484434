package app.form;

public class LookupTable {
}
