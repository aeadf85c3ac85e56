/*
 * Presenter actions for the pendant screen: load, select, apply with an integral type, refresh,
 * and report a pendant id.
 */
package com.solmetec.mkz.business.user.pendant;

import com.solmetec.mkz.bean.PendantBean;

interface PendantPresenter {

    void loadPendants();

    void selectPendant(PendantBean pendant);

    void applyPendant(String integralType, PendantBean pendant);

    void refresh();

    String getPendantId();
}
