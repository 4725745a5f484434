package app.data;

/**
 * A script picker (GameDataLoader.getPickers): a title, the options to choose from, and what
 * choosing one does. BindScreen shows it and reports the chosen index.
 */
public interface PickerData {
    /** The title, as the game text. */
    String getTitle();

    /** The text ids of the options, in the order they are listed. */
    int[] getOptionIds();

    /** The option at index was chosen. */
    void select(int index);
}
