package union;

/**
 * The version of the update SDK named in the headers as unionSdkPkg.
 */
public class UnionSdkInfo {
    public static final String SDK_VERSION = "1.0.0";
}
