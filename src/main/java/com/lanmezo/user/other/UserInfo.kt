/*
 * Keeps the signed-in user's session in one process-wide object, backed by the default MMKV store
 * under fixed string keys. Each setter updates the in-memory field and writes the store. Token,
 * user and survey info are loaded from the store once and then served from memory. Login state,
 * the claimsman flag and search history are reread from the store on every get. cleanUserInfo ends
 * a session.
 */
package com.lanmezo.user.other

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanmezo.user.model.SurveyApplyBean
import com.lanmezo.user.model.User
import com.tencent.mmkv.MMKV

object UserInfo {
    private var token: String? = null

    private var logined: Boolean = false

    private var user: User? = null

    private var surveyApplyInfo: SurveyApplyBean? = null

    private var claimsman: Boolean = false

    private var searchHistory:String? = null
    fun getSearchHistoryList():List<String> {
        val type = object : TypeToken<List<String>>() {}.type
        searchHistory = MMKV.defaultMMKV().decodeString("searchHistory")
        // A missing key makes Gson return null, so the list falls back to empty.
        return Gson().fromJson(searchHistory, type) ?: emptyList()
    }

    fun setSearchHistoryList(searchHistoryList:List<String>) {
        searchHistory = Gson().toJson(searchHistoryList)
        MMKV.defaultMMKV().encode("searchHistory", searchHistory)
    }

    fun getToken(): String? {
        // If nothing is stored, token stays null and the store is queried again on the next call.
        if (token == null) {
            token = MMKV.defaultMMKV().decodeString("token")
        }
        return token
    }

    fun setToken(token: String) {
        this.token = token
        MMKV.defaultMMKV().encode("token", this.token)
    }

    fun getLogined(): Boolean {
        logined = MMKV.defaultMMKV().decodeBool("logined")
        return logined
    }

    fun setLogined(logined: Boolean) {
        this.logined = logined
        MMKV.defaultMMKV().encode("logined", this.logined)
    }


    fun getUser(): User {
        if (user == null) {
            user = MMKV.defaultMMKV().decodeParcelable("user", User::class.java)
        }
        // Throws if no user was ever saved, or after cleanUserInfo.
        return user!!
    }

    fun setUser(user: User) {
        this.user = user
        MMKV.defaultMMKV().encode("user", this.user)
    }

    fun getSurveyApplyInfo(): SurveyApplyBean? {
        if (surveyApplyInfo == null) {
            surveyApplyInfo = MMKV.defaultMMKV().decodeParcelable("surveyApplyInfo", SurveyApplyBean::class.java)
        }
        return surveyApplyInfo
    }

    fun setSurveyApplyInfo(surveyApplyInfo: SurveyApplyBean?) {
        this.surveyApplyInfo = surveyApplyInfo
        MMKV.defaultMMKV().encode("surveyApplyInfo", surveyApplyInfo)
    }

    fun setClaimsmanByRoles(roles: List<String?>?) {
        // Only ever turns the flag on: a null list, or one without SURVEY, leaves the stored value
        // unchanged.
        if (roles != null && roles.contains("SURVEY")) {
            setClaimsman(true)
        }
    }

    fun setClaimsmanByRoleKey(roleKey: String) {
        // This is a substring test, so a key such as ADMIN,SURVEY gives true.
        setClaimsman(roleKey.contains("SURVEY"))
    }


    /**
     * 是否是勘察员
     */
    fun getClaimsman(): Boolean {
        claimsman = MMKV.defaultMMKV().decodeBool("claimsman")
        return claimsman
    }

    fun removeHistoryList() {
        MMKV.defaultMMKV().removeValueForKey("searchHistory")
    }

    fun cleanUserInfo() {
        // Login is stored as false rather than removed, and search history is kept.
        setLogined(false)
        token = null; user = null; surveyApplyInfo = null
        MMKV.defaultMMKV().removeValueForKey("token")

        MMKV.defaultMMKV().removeValueForKey("user")

        // The claimsman field is not reset, but getClaimsman rereads the store.
        MMKV.defaultMMKV().removeValueForKey("claimsman")

        MMKV.defaultMMKV().removeValueForKey("surveyApplyInfo")
    }

    fun setClaimsman(claimsman: Boolean) {
        this.claimsman = claimsman
        MMKV.defaultMMKV().encode("claimsman", this.claimsman)
    }
}

/** 属性写法的读写：读取时同 getUser()，赋值时同 setUser() 并保存 */
var UserInfo.user: User
    get() = getUser()
    set(value) = setUser(value)

/** 属性写法的读写：读取时同 getSurveyApplyInfo()，赋值时同 setSurveyApplyInfo() 并保存 */
var UserInfo.surveyApplyInfo: SurveyApplyBean?
    get() = getSurveyApplyInfo()
    set(value) = setSurveyApplyInfo(value)
