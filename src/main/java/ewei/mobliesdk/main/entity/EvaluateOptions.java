/*
 * One choice in a rating question; defaultValue is the string "false", not a boolean.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class EvaluateOptions implements Serializable {
    public String name;
    public String value;
    public String defaultValue = "false";

}
