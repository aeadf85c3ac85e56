/*
 * Contract for a pay dialog: its showing state and dismissal, plus listener and handler callbacks
 * for delete and confirm actions.
 */
package com.umeng.app.pro;

public interface PayDialogView {
    boolean isShowing();

    void dismiss();

    void setShowing(boolean showing);

    interface OnActionListener {
        void setActionHandler(ActionHandler handler);

        void onStateChanged(boolean enable, int state);
    }

    interface ActionHandler {
        void delete();
        void confirm();
    }

}
