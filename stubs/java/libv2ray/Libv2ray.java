/*
 * Stand-in for libv2ray's entry point (the V2Ray core AAR, served by no registry reachable here).
 */
package libv2ray;

public abstract class Libv2ray {
    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet callback) {
        return new V2RayPoint(callback);
    }
}
