/*
 * Compile-time build constants for the library: release build type, debug off, empty flavor,
 * version name, package name and a timeout.
 */
package lib.ut.im;

public final class AppConfig {
	
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.00.00";
  
  public static final String PACKAGE_NAME = "lib.ut.im";
  public static final int TIMEOUT = 10000;
}
