/*
 * Callback through which ApiCallback delivers its final ApiResult on the main thread.
 */
package net.tortenix.web.support;

import net.tortenix.web.ApiResult;

public interface ResultListener {
    void onResult(ApiResult result);
}
