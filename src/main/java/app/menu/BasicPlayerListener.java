package app.menu;

/**
 * Adds no members to PlayerListener; only the type name differs.
 */
public interface BasicPlayerListener extends PlayerListener {
}
