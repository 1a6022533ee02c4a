/* Stand-in: an obfuscated support-library annotation (a lower float bound) that no served jar holds. */
package android.support.annotation;

public @interface p {
    double a();
}
