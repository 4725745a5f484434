package app.form;

public class Workspace {
}
