// Stand-in for the Baidu location SDK's BDLocationListener: the older interface form of the fix receiver.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
