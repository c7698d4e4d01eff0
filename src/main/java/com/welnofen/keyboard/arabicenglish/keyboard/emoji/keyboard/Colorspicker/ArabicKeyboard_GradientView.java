package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Colorspicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour bar. The hue bar draws the colour wheel's hues; the brightness bar linked to it draws
 * black, the chosen colour and white.
 */
public class ArabicKeyboard_GradientView extends View {

    /**
     * Told of a changed colour; the picker's listener has nothing to do, so it declares no method.
     */
    public interface OnColorChangedListener {
    }

    public int color = Color.BLACK;
    public boolean isBrightness;
    public ArabicKeyboard_GradientView brightnessView;
    public OnColorChangedListener onColorChangedListener;
    public final Paint paint = new Paint();

    public ArabicKeyboard_GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        if (brightnessView != null) {
            // Keeps the linked brightness bar's middle stop on the same colour.
            brightnessView.setColor(color);
        }
        invalidate();
    }

    public void setBrightnessGradientView(ArabicKeyboard_GradientView brightnessView) {
        this.brightnessView = brightnessView;
        brightnessView.isBrightness = true;
        // Marks the bar as brightness before syncing, so it draws black, colour and white.
        brightnessView.setColor(color);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With null positions the stops are evenly spaced: seven hues on a 600 px bar fall 100 px
        // apart, with red at both ends.
        int[] colors = isBrightness
                ? new int[]{Color.BLACK, color, Color.WHITE}
                : new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
        // Rebuilt on every draw so the gradient follows the current width and colour.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
