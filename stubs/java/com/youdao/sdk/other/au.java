/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.au, the task AdAppService
 * posts after its work: it stops the service. */
package com.youdao.sdk.other;

import com.youdao.sdk.common.AdAppService;

public class au implements Runnable {
    private final AdAppService service;

    public au(AdAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
