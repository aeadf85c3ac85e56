/*
 * Marker interface that declares no methods; EfficaciousCharmPresenter implements it.
 */
package com.solmetec.mkz.business.shop;

public interface CharmPresenter {
}
