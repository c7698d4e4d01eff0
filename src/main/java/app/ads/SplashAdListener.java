package app.ads;

/**
 * Shared stateless listener for ad initialization; use INSTANCE instead of creating new ones.
 */
public final class SplashAdListener implements c.e.b.b.a.w.c_2 {
    public static final SplashAdListener INSTANCE = new SplashAdListener();

    @Override
    public final void a(c.e.b.b.a.w.b_2 initializationStatus) {
        // Nothing to do once initialization completes.
    }
}
