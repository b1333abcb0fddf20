/*
 * Contract for a request-rate rule: the paths it watches, the key for each request, and the limit
 * it applies.
 */
package com.selderen.module.common.plugin.networksafe;

import javax.servlet.http.HttpServletRequest;

public interface IFrequency {

    String[] getFollowPath();

    String getFollowKey(HttpServletRequest request);

    RequestFrequencyLimit getRequestFrequencyLimit();

}
