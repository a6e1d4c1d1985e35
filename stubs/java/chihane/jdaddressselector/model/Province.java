// Stand-in for JDAddressSelector's model.Province (chihane.jdaddressselector.model): the type only, with its name.
package chihane.jdaddressselector.model;

public class Province {
    public String name;
}
