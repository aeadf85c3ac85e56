package com.solmetec.mkz.view.category;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/**
 * The search screen and its result tabs as their presenter sees them: each answer goes to onDataLoaded.
 */
public interface SearchView extends BaseView {
    <T extends Message> void onDataLoaded(T answer);
}
