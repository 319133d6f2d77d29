/*
 * The name and id of a service catalog entry; id is held as a String, not a number.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class ServiceCatalog implements Serializable {

    public String name;
    public String id;

    @Override
    public String toString() {
        return "ServiceCatalog{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
