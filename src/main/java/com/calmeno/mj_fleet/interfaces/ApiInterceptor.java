/*
 * Lets OkHttp run each request chain through the intercept method of ApiInterface's companion.
 */
package com.calmeno.mj_fleet.interfaces;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ApiInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) {
        return ApiInterface.Companion.intercept(chain);
    }
}
