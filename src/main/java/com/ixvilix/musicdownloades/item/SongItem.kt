package com.ixvilix.musicdownloades.item

import app.tube.model.SongData

/**
 * One song row of SongAdapter or DeviceSongAdapter.
 */
class SongItem(val songData: SongData)
