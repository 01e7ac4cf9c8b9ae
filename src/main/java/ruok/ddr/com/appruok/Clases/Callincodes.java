/*
 * Holds one calling-codes string, set by the constructor or the setter and read back through the
 * getter.
 */
package ruok.ddr.com.appruok.Clases;

public class Callincodes {

    public String callingCodes;

    public Callincodes(String codes) {

        this.callingCodes = codes;
    }

    public String getCallingCodes() {
        return callingCodes;
    }

    public void setCallingCodes(String callingCodes) {
        this.callingCodes = callingCodes;
    }

    public Callincodes() {

    }
}
