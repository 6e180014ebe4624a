package com.alsarix.qrcodegenerator.Connector;

import java.io.File;

/**
 * Row actions that HistoryListViewAdapter hands back to its screen.
 */
public interface HistoryInterface {
    void addItem(int pos);

    void deleteItem(int pos, File file);

    void selectAllItem(String pos, Boolean file);
}
