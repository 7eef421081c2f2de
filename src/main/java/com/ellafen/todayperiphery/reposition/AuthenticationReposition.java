/*
 * Retrofit service interface whose single method submits identity verification details and returns
 * a Call for the result.
 */
package com.ellafen.todayperiphery.reposition;

import com.ellafen.todayperiphery.domain.params.UserAuthenticationParams;
import com.ellafen.todayperiphery.domain.result.UserAuthenticationResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * 功能: 实名认证接口
 */

public interface AuthenticationReposition {

    /**
     * The params object becomes the PUT request body, and the path resolves against the Retrofit
     * base URL.
     */
    @PUT("reviewed/reviewed")
    Call<UserAuthenticationResult> userAu(@Body UserAuthenticationParams params);
}
