/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package ruok.ddr.com.appruok;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ruok.ddr.com.appruok.permission.C2D_MESSAGE";
    }
}
