package com.midafen.novel.ui.detail;

/**
 * Opens the full directory from the catalogue box of the novel detail.
 */
public interface CatalogClickListener {
    void onDirectoryClick();
}
