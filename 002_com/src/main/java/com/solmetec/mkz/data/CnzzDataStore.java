/*
 * Wraps the greenDAO data access object for stored view records, reached through the shared DAO
 * session each call. Reads return the oldest rows first, and nothing here removes a row unless
 * delete is called for it.
 */
package com.solmetec.mkz.data;

import org.greenrobot.greendao.query.QueryBuilder;
import com.solmetec.library.dao.CnzzDataDao;
import com.solmetec.library.greendao_bean.CnzzData;
import com.solmetec.library.utils.MkzDbHelper;

import java.util.List;

public class CnzzDataStore {
    /**
     * Ascending id with a limit returns the lowest ids, e.g. count 10 over stored ids 3 to 40
     * gives ids 3 to 12.
     */
    public static List<CnzzData> loadRecent(int count) {
        QueryBuilder<CnzzData> qb = MkzDbHelper.getDaoSession().getCnzzDataDao().queryBuilder();
        qb.orderAsc(CnzzDataDao.Properties.Id);
        qb.limit(count);
        return qb.list();
    }

    public static void delete(CnzzData data) {
        MkzDbHelper.getDaoSession().getCnzzDataDao().delete(data);
    }

    public static void insert(CnzzData cnzzData) {
        MkzDbHelper.getDaoSession().getCnzzDataDao().insert(cnzzData);
    }
}
