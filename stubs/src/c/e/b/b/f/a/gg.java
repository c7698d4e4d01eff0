// Stand-in for the ad SDK's native ad implementation: headline (read as over a remote interface),
// body, call to action, advertiser, icon and AdChoices info.
package c.e.b.b.f.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import c.e.b.b.a.a0.MediaContent;
import c.e.b.b.a.a0.b_2;

public class gg extends b_2 {

    public final Headline a;
    public final Image c_4;
    public final Object d;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final MediaContent media = new MediaContent();

    public gg(String headline, String body, String callToAction, String advertiser, Drawable icon,
              Object adChoicesInfo) {
        this.a = new Headline(headline);
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.c_4 = icon == null ? null : new Image(icon);
        this.d = adChoicesInfo;
    }

    @Override
    public String a() {
        return advertiser;
    }

    @Override
    public String b() {
        return body;
    }

    @Override
    public String c() {
        return callToAction;
    }

    @Override
    public MediaContent d() {
        return media;
    }

    public static final class Headline {
        private final String text;

        Headline(String text) {
            this.text = text;
        }

        public String b() throws RemoteException {
            return text;
        }
    }

    public static final class Image {
        public final Drawable b;

        Image(Drawable b) {
            this.b = b;
        }
    }
}
