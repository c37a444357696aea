/*
 * Describes a login request to "auth/login" and the types its reply is read into. The setters fill
 * the username, phone number, password, SMS code and grant type, and each returns the same object
 * so the calls chain. Bean holds the token data and nests UserInfoVo, which carries the user and
 * the role list.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi
import com.lanmezo.user.model.User

class LoginApi: IRequestApi {

    private var username: String? = null

    private var phonenumber: String? = null

    private var password: String? = null

    private var clientId: String? = "YOUR_CLIENT_ID"

    /**
     * grantType starts as "sms" unless setGrantType replaces it; clientId has no setter and keeps
     * its initial value.
     */
    private var grantType: String? = "sms"
    private var smsCode: String? = null

    override fun getApi() = "auth/login"

    fun setUsername(username: String): LoginApi {
        this.username = username
        return this
    }

    fun setGrantType(grantType: String): LoginApi {
        this.grantType = grantType
        return this
    }


    fun setPhoneNumber(phone: String): LoginApi {
        this.phonenumber = phone
        return this
    }

    fun setPassword(password: String): LoginApi {
        this.password = password
        return this
    }

    /**
     * Unlike the other setters, this one takes a nullable value, so a caller can clear the SMS
     * code.
     */
    fun setSmsCode(smsCode: String?): LoginApi {
        this.smsCode = smsCode
        return this
    }




    /**
     * The field names are snake_case as they stand; expire_in is an Int while refresh_expire_in is
     * a String.
     */
    data class Bean (
        val access_token: String,
        val client_id: String,
        val expire_in: Int,
        val openid: String,
        val refresh_expire_in: String,
        val refresh_token: String,
        val scope: String,
        val userInfoVo: UserInfoVo
    )

    data class UserInfoVo (
        val user: User,
        val roles: List<String>
    )

}
