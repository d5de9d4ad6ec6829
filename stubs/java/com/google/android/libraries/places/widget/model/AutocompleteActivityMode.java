// Stand-in for the places library's autocomplete screen modes.
package com.google.android.libraries.places.widget.model;

/**
 * Lacks the library's OVERLAY mode.
 */
public enum AutocompleteActivityMode { FULLSCREEN }
