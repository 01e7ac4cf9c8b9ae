/*
 * Empty FileProvider subclass, giving the app its own provider class to declare.
 */
package ruok.ddr.com.appruok;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
