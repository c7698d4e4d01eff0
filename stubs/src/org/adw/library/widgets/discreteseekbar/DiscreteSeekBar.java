// Stand-in for DiscreteSeekBar: the framework SeekBar, whose range comes from the layout's android:min and
// android:max and which keeps setProgress within it; the transformer and listener are only kept.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    private NumericTransformer numericTransformer;
    private OnProgressChangeListener onProgressChangeListener;

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        numericTransformer = transformer;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    /**
     * The library's also has transformToString and useStringTransform.
     */
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    // No abstract method: the app's listener is empty.
    public interface OnProgressChangeListener {
    }
}
