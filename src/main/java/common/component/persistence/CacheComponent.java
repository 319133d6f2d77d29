/*
 * Marker interface with no methods; QpCacheComponent implements it.
 */
package common.component.persistence;

public interface CacheComponent {
}
