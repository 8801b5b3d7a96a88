package com.ixvilix.musicdownloades.item

/**
 * One playlist card on the home screen.
 */
class PlaylistItem(val playlist: app.model.PlaylistItem)
