// Stand-in for the ad SDK's full-screen content callback: a() dismissed, b() failed to show, d() shown.
package c.e.b.b.a;

public class k_2 {

    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void d() {
    }
}
