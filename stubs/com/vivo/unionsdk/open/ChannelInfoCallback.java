/* Stand-in for the vivo union SDK (sign-in and billing service): only what the plug-in calls. */
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
