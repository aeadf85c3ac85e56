// Stand-in for Fresco's data subscriber (see SimpleDraweeView).
package com.facebook.datasource;

public interface DataSubscriber<T> {

    void onNewResult(DataSource<T> dataSource);

    void onFailure(DataSource<T> dataSource);

    void onProgressUpdate(DataSource<T> dataSource);
}
