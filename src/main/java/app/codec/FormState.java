package app.codec;

public class FormState {
}
