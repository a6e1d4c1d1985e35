// Stand-in for JDAddressSelector's model.Street (chihane.jdaddressselector.model): the type only, with its name.
package chihane.jdaddressselector.model;

public class Street {
    public String name;
}
