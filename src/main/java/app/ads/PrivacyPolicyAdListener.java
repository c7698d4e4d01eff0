package app.ads;

/**
 * Shared stateless listener for ad initialization; use INSTANCE instead of creating new ones.
 */
public final class PrivacyPolicyAdListener implements c.e.b.b.a.w.c_2 {
    public static final PrivacyPolicyAdListener INSTANCE = new PrivacyPolicyAdListener();

    @Override
    public final void a(c.e.b.b.a.w.b_2 initializationStatus) {
        // Nothing to do once initialization completes.
    }
}
