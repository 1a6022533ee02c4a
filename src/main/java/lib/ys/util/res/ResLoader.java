package lib.ys.util.res;

/**
 * {@link ResourceHelper} under another name.
 */
public class ResLoader extends ResourceHelper {
}
