/*
 * Stand-in for the callback interface of libv2ray, the V2Ray core AAR that no registry reachable
 * here serves: the calls the core makes into the app's VpnService.
 */
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    long onEmitStatus(long status, String message);

    long protect(long fd);

    long prepare();

    long shutdown();

    long setup(String parameters);
}
