/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package melsaLio.newpostinquiry.bean;

public class CarTypeFilterRequest {
}
