package render;

/**
 * An event the activity hands to its lifecycle handler; dispatch stamps it with its type.
 */
public class RenderEvent {
    public int type;
}
