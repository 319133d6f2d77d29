/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves:
 * an item of a sectioned list, a header or a normal row.
 */
package com.chad.library.adapter.base.entity;

public interface SectionEntity {

    boolean isHeader();
}
