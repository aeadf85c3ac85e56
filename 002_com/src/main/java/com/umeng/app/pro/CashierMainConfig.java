/*
 * Supplies the JSON config that JsonConfig.build returns for "cashier" and "main".
 */
package com.umeng.app.pro;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierMainConfig extends JsonConfig {
    @Override
    protected JSONObject toJson() throws JSONException {
        return JsonConfig.build("cashier", "main");
    }
}
