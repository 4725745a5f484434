package app.resources;

public class Marker {
}
