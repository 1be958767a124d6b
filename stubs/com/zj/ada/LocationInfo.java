// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): a location handed to the SDK.
package com.zj.ada;

public class LocationInfo {
    public double latitude;
    public double longitude;
    public long time;
}
