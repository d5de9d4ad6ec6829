/*
 * Reports the span that the extra paging row takes in a grid.
 */
package ru.selritor.nopaginate.item;

/**
 * How many grid columns the loading or error row takes.
 */
public interface BaseGridLayoutManagerItem {
    int getSpanSize();
}
