/*
 * Stand-in for the colour picker library com.flask.colorpicker, which is not served here: the
 * dialog offers swatches of evenly spaced hues around the colour wheel, with the initial colour
 * marked, and hands the chosen one to the OK listener.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
