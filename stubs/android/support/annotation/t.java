/* Stand-in: an obfuscated support-library annotation (a long range) that no served jar holds. */
package android.support.annotation;

public @interface t {
    long a();

    long b();
}
