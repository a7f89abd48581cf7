/*
 * Stand-in for libv2ray's core handle. No network engine is rebuilt here and no traffic is carried:
 * runLoop refuses an empty configuration, otherwise marks the core running and hands the service
 * its tunnel through the callback's setup, in the "m,MTU a,ADDRESS,PREFIX r,ROUTE,PREFIX d,DNS"
 * form; stopLoop marks it stopped. The other settings are taken and ignored, as no engine runs.
 */
package libv2ray;

public class V2RayPoint {
    static final String TUNNEL = "m,1500 a,10.1.10.1,24 r,0.0.0.0,0 d,10.1.10.2";

    private final V2RayVPNServiceSupportsSet callback;
    private boolean running;
    private String configureFileContent;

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
    }

    public void setPackageCodePath(String packageCodePath) {
    }

    public void setConfigureFileContent(String configureFileContent) {
        this.configureFileContent = configureFileContent;
    }

    public void setEnableLocalDNS(boolean enableLocalDNS) {
    }

    public void setForwardIpv6(boolean forwardIpv6) {
    }

    public void setDomainName(String domainName) {
    }

    public void setProxyOnly(boolean proxyOnly) {
    }
}
