/*
 * Declares an empty class with no fields or methods.
 */
package raldaBex.present;

public class RaldaBexPresent{
}
