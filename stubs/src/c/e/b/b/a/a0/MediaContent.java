// Stand-in for the ad SDK's media content of a native ad (the plain ad has none to play).
package c.e.b.b.a.a0;

public class MediaContent {
}
