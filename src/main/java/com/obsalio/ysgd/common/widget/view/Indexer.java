/*
 * Maps a section label to an adapter position; SectionBar treats -1 as no match.
 */
package com.obsalio.ysgd.common.widget.view;

public interface Indexer {
    int positionOf(String index);
}
