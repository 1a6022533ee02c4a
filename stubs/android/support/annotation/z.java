/* Stand-in: an obfuscated support-library annotation that no served jar holds. No meaning here. */
package android.support.annotation;

public @interface z {
}
