package app.resources;

public class Codebook {
}
