package app.core;

/** What an effect is applied in: the skill or sprite frame that carries it to its target. */
public interface ActionContext {
}
