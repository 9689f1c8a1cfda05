package unnamed;

/**
 * Stand-in for the Google Mobile Ads ad request, built by new li.a().a(). No ad network here.
 */
public class li {

    public static class a {
        public li a() {
            return new li();
        }
    }
}
