package app.item;

/**
 * A game data record that carries a code, as ItemCodeTrigger tests it.
 */
public interface CodeItem {
    byte getCode();
}
