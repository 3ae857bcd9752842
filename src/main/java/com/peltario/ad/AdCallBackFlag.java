package com.peltario.ad;

/**
 * Result of an ad shown on behalf of a page: "AdShow", "AdClose" or "AdLoadFail".
 */
public interface AdCallBackFlag {
    /**
     * One ad can report more than once, for example "AdShow" and then "AdClose".
     */
    void onResult(String result);
}
