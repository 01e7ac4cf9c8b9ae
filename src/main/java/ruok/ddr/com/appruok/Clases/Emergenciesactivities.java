package ruok.ddr.com.appruok.Clases;

/**
 * An activity of an emergency; Tab2 only declares a list of them.
 */
public class Emergenciesactivities {
}
