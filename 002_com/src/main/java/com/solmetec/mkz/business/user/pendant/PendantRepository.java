/*
 * Pendant data as Rx Observables: the full list, the member's worn pendants, wearing one by id,
 * and buying one by id with an integral type.
 */
package com.solmetec.mkz.business.user.pendant;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.mkz.bean.PendantBean;

import java.util.List;

import rx.Observable;

interface PendantRepository {

    Observable<List<PendantBean>> fetchPendants();

    Observable<BaseResult> wear(String pendantId);

    Observable<BaseResult> purchase(String pendantId, String integralType);

    Observable<List<PendantBean>> fetchWornPendants();
}
