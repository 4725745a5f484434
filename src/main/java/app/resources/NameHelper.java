package app.resources;

public class NameHelper {
}
