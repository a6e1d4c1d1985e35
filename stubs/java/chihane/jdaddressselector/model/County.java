// Stand-in for JDAddressSelector's model.County (chihane.jdaddressselector.model): the type only, with its name.
package chihane.jdaddressselector.model;

public class County {
    public String name;
}
