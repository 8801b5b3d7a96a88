package app.menu;

/**
 * Adds no members to SaveToPlaylistListener; only the type name differs.
 */
public interface OfflineRecommendActions extends SaveToPlaylistListener {
}
