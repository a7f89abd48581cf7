/*
 * Stand-in for libv2ray's core handle. No network engine is rebuilt here and no traffic is carried:
 * runLoop refuses an empty configuration, otherwise marks the core running and hands the service
 * its tunnel through the callback's setup, in the "m,MTU a,ADDRESS,PREFIX r,ROUTE,PREFIX d,DNS"
 * form; stopLoop marks it stopped.
 */
package libv2ray;

public class V2RayPoint {
    static final String TUNNEL = "m,1500 a,10.1.10.1,24 r,0.0.0.0,0 d,10.1.10.2";

    private final V2RayVPNServiceSupportsSet callback;
    private boolean running;
    private String packageName;
    private String packageCodePath;
    private String configureFileContent;
    private boolean enableLocalDNS;
    private boolean forwardIpv6;
    private String domainName;
    private boolean proxyOnly;

    V2RayPoint(V2RayVPNServiceSupportsSet callback) {
        this.callback = callback;
    }

    public boolean isRunning() {
        return running;
    }

    public void runLoop() throws Exception {
        if (configureFileContent == null || configureFileContent.isEmpty()) {
            throw new Exception("empty configuration");
        }
        running = true;
        callback.prepare();
        callback.setup(TUNNEL);
    }

    public void stopLoop() throws Exception {
        running = false;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageCodePath(String packageCodePath) {
        this.packageCodePath = packageCodePath;
    }

    public void setConfigureFileContent(String configureFileContent) {
        this.configureFileContent = configureFileContent;
    }

    public void setEnableLocalDNS(boolean enableLocalDNS) {
        this.enableLocalDNS = enableLocalDNS;
    }

    public void setForwardIpv6(boolean forwardIpv6) {
        this.forwardIpv6 = forwardIpv6;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setProxyOnly(boolean proxyOnly) {
        this.proxyOnly = proxyOnly;
    }
}
