package cn.jiguang.ad.plugin.bean;

/**
 * For an ad host reached by address: the host name its TLS certificate is checked against.
 */
public class HostCert {
    private final String host;

    public HostCert(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
