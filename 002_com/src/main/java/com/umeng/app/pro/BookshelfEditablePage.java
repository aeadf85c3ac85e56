package com.umeng.app.pro;

/**
 * A bookshelf page whose list can be switched into edit (select and delete) mode. Written from its
 * callers: A() says whether the page has entries to edit, a(boolean) turns edit mode on or off and
 * O() refreshes the page.
 */
public interface BookshelfEditablePage {
    boolean A();

    void O();

    void a(boolean showing);

    /** What the host's select-all and delete buttons call on the page in edit mode. */
    interface a {
        void z();

        void delete();
    }

    /** The host of the pages: told when a page enters (or leaves, with null) edit mode and how many rows are selected. */
    interface b {
        void a(a editable);

        void a(boolean isSelectedAll, int selectCount);
    }
}
