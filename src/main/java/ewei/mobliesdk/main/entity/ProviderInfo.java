/*
 * Provider account details held through SystemInfo: name, phones, contact, two domain strings and
 * an independent flag.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class ProviderInfo implements Serializable {
    public int id;
    public String name;
    public String phone;
    public String contactName;
    public String contactPhone;
    public String subDomain;
    public String aloneDomain;
    public boolean independent;
}
