package unnamed;

/**
 * Stand-in for the Google Mobile Ads ad size (lj.g: the standard banner). No ad network here.
 */
public class lj {

    public static final lj g = new lj();
}
