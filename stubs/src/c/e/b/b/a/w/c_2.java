// Stand-in for the ad SDK's initialisation-complete listener.
package c.e.b.b.a.w;

public interface c_2 {
    void a(b_2 status);
}
