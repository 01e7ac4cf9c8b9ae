package ruok.ddr.com.appruok.Clases;

/**
 * A country of the "countries" node: its flag URI, first calling code and native name.
 */
public class Countries {

    public String flag;
    public String callingCodes;
    public String name;

    public String getFlag() {
        return flag;
    }

    public String getCallingCodes() {
        return callingCodes;
    }

    public String getName() {
        return name;
    }
}
