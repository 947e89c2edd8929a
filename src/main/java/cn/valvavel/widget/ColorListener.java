/*
 * Receives the colour a picker settles on, as one int.
 */
package cn.valvavel.widget;

public interface ColorListener {
    void onColorSelected(int color);
}
