package unnamed;

/**
 * Stand-in for the Google Mobile Ads ad listener: a(int) failed to load, a() loaded, b() opened, c() closed.
 */
public class lg {

    public void a(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
