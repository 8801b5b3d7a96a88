/*
 * Supplies MainActivity's base class with the function that inflates its view binding.
 */
package com.ixvilix.musicdownloades.ui.main

import android.view.LayoutInflater
import app.ui.binding.ActivityMainBinding

internal val BindingInflater: (LayoutInflater) -> ActivityMainBinding = ActivityMainBinding::inflate
