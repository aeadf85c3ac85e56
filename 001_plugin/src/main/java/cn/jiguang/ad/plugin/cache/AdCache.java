package cn.jiguang.ad.plugin.cache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.jiguang.ad.plugin.bean.HostCert;

/**
 * Ad hosts handed out by the server, tried before the default ones, with the certificate host
 * of each that is reached by address: {"hosts":[...],"certs":{"host":"cert host"}}.
 */
public class AdCache {
    private final List<String> hosts = new ArrayList<>();
    private final Map<String, HostCert> hostCerts = new HashMap<>();

    public AdCache(JSONObject json) {
        JSONArray list = json.optJSONArray("hosts");
        for (int i = 0; list != null && i < list.length(); i++) {
            hosts.add(list.optString(i));
        }
        JSONObject certs = json.optJSONObject("certs");
        if (certs != null) {
            for (Iterator<String> it = certs.keys(); it.hasNext(); ) {
                String host = it.next();
                hostCerts.put(host, new HostCert(certs.optString(host)));
            }
        }
    }

    public List<String> getHosts() {
        return hosts;
    }

    public Map<String, HostCert> getHostCerts() {
        return hostCerts;
    }
}
