/*
 * Lets a list report the position where a named section starts.
 */
package com.allevo.shellriders.userdcar.adapter;

public interface Indexer {
    int getStartPositionOfSection(String section);
}
