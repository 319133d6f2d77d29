/*
 * Wraps one rich-text string; toString prints it inside single quotes.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class RichTextContent implements Serializable {
    public String richText;

    @Override
    public String toString() {
        return "RichTextContent{" +
                "richText='" + richText + '\'' +
                '}';
    }
}
