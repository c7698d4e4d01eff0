// Stand-in for the ad SDK's native ad: a() advertiser, b() body, c() call to action, d() media;
// c_2 is the listener a native-ad load answers.
package c.e.b.b.a.a0;

public abstract class b_2 {

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract MediaContent d();

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
