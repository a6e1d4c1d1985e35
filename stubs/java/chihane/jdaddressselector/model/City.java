// Stand-in for JDAddressSelector's model.City (chihane.jdaddressselector.model): the type only, with its name.
package chihane.jdaddressselector.model;

public class City {
    public String name;
}
