// Stand-in for the ad SDK's initialisation status, handed to the initialisation listener.
package c.e.b.b.a.w;

public class b_2 {
}
