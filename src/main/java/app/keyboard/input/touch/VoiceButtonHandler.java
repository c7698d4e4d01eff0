/*
 * Repeats a click while a view is held. On down the listener fires at once, and the repeater is
 * posted to the main looper after initialInterval. The repeater then reposts itself every
 * normalInterval until up or cancel removes it. downView is shared by the touch handler and the
 * repeater, so each repeated click reports the pressed view. With 400 and 100, the calls come at
 * 0, 400, 500 and 600 ms while the view is held.
 */
package app.keyboard.input.touch;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls its listener when the view is pressed, then again after initialInterval and every
 * normalInterval while it stays held.
 */
public class VoiceButtonHandler implements View.OnTouchListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int initialInterval;
    public final int normalInterval;
    public final View.OnClickListener clickListener;
    public View downView;

    public final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // Reposting before calling the listener keeps the spacing from depending on how long
            // the listener takes, and removeCallbacks on up drops this pending post.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public VoiceButtonHandler(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any repeater left from an earlier press so that two never run at once.
                handler.removeCallbacks(repeater);
                handler.postDelayed(repeater, initialInterval);
                downView = view;
                downView.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeater);
                downView.setPressed(false);
                downView = null;
                return true;
        }
        return false;
    }
}
