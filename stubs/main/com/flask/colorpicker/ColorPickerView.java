/*
 * Stand-in for the colour picker library com.flask.colorpicker, which is not served here: the
 * dialog offers swatches of evenly spaced hues around the colour wheel, with the initial colour
 * marked, and hands the chosen one to the OK listener.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout {
    private static final int PER_ROW = 4;
    private final List<Integer> colors = new ArrayList<>();
    private final List<View> swatches = new ArrayList<>();
    private final OnColorSelectedListener listener;
    private int selectedColor;

    public enum WHEEL_TYPE {
        CIRCLE
    }

    /**
     * The initial colour comes first, then density hues at full saturation and brightness.
     */
    public ColorPickerView(Context context, int initialColor, int density, OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        colors.add(initialColor);
        for (int i = 0; i < density; i++) {
            int hue = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            if (!colors.contains(hue)) {
                colors.add(hue);
            }
        }
        LinearLayout row = null;
        for (final int color : colors) {
            if (swatches.size() % PER_ROW == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(color);
                    if (ColorPickerView.this.listener != null) {
                        ColorPickerView.this.listener.onColorSelected(color);
                    }
                }
            });
            LayoutParams params = new LayoutParams(dp(48), dp(48));
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(swatch, params);
            swatches.add(swatch);
        }
        select(initialColor);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The chosen swatch gets a thick dark ring, the others a thin grey one. */
    private void select(int color) {
        selectedColor = color;
        for (View swatch : swatches) {
            boolean marked = swatch.getTag().equals(color);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor((Integer) swatch.getTag());
            shape.setStroke(marked ? dp(5) : dp(1), marked ? Color.DKGRAY : Color.LTGRAY);
            swatch.setBackground(shape);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return colors.toArray(new Integer[0]);
    }
}
