package com.umeng.app.pro;

/**
 * A bookshelf page whose list can be switched into edit (select and delete) mode. Written from its
 * callers: canEdit() says whether the page has entries to edit, enterEditMode() turns edit mode on
 * and exitEditMode(boolean) turns it off.
 */
public interface BookshelfEditablePage {
    boolean canEdit();

    void enterEditMode();

    void exitEditMode(boolean showing);

    /** What the host's select-all and delete buttons call on the page in edit mode. */
    interface EditActions {
        void selectAll();

        void delete();
    }

    /** The host of the pages: told when a page enters (or leaves, with null) edit mode and how many rows are selected. */
    interface EditListener {
        void onEditModeChanged(EditActions editable);

        void onSelectionChanged(boolean isSelectedAll, int selectCount);
    }
}
