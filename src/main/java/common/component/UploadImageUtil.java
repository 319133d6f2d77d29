/*
 * Empty class with no fields or methods.
 */
package common.component;

public class UploadImageUtil {
}
