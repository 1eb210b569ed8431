/* Stand-in for the vivo union SDK (sign-in and billing service): only what the plug-in calls. */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
