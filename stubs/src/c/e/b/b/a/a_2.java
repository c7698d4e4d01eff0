// Stand-in for the ad SDK's ad error (a code and a message).
package c.e.b.b.a;

public class a_2 {

    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
