// Stand-in for the ad SDK's AdChoices view of a native ad.
package c.e.b.b.a.a0;

import android.content.Context;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {

    public a_2(Context context) {
        super(context);
    }
}
