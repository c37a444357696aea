/*
 * Runs a three-page application form in a ViewPager and builds one SurveyApplyApi request step by
 * step. initView creates the request object and the pages. saveOneData and saveTwoData copy form
 * values into that request, switchFragment moves between pages, and submit posts it. The request
 * is lateinit, so initView has to run before any of these methods. A successful submit marks the
 * stored application as under audit, closes this screen and opens DataAuditionActivity.
 */
package com.lanmezo.user.ui.activity.me

import androidx.viewpager.widget.ViewPager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.SurveyApplyApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.SurveyApplyBean
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.fragment.me.SubmitApplyOneFragment
import com.lanmezo.user.ui.fragment.me.SubmitApplyThreeFragment
import com.lanmezo.user.ui.fragment.me.SubmitApplyTwoFragment

/**
 *  类描述：提交申请（提交资料）
 */
class SubmitApplyActivity : AppActivity() {
    private val viewPager: ViewPager? by lazy { findViewById(R.id.vp_pager) }
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    /**
     * All steps write into this single instance, so a value set by one call stays until a later
     * call overwrites it.
     */
    private lateinit var surveyApply: SurveyApplyApi

    override fun getLayoutId(): Int {
        return R.layout.activity_submit_apply
    }

    override fun initView() {
        surveyApply = SurveyApplyApi()
        // The pages sit at indices 0, 1 and 2, in the order they are added.
        val adapter = FragmentPagerAdapter<AppFragment<*>>(this).apply {
            addFragment(SubmitApplyOneFragment())
            addFragment(SubmitApplyTwoFragment())
            addFragment(SubmitApplyThreeFragment())
        }
        viewPager?.adapter = adapter
        pagerAdapter = adapter
    }

    override fun initData() {
    }

    /**
     * 切换fragment
     * @param fragmentIndex 页面下标
     */
    fun switchFragment(fragmentIndex: Int) {
        // An index of -1 means no page change. The when block then ignores any index outside 0 to
        // 3.
        if (fragmentIndex == -1) {
            return
        }
        when (fragmentIndex) {
            0, 1, 2, 3 -> viewPager?.setCurrentItem(fragmentIndex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter from the pager once the activity is destroyed.
        viewPager?.adapter = null
    }

    /**
     * 保存基本信息数据
     * @param invitation 邀请码
     * @param realName 姓名
     * @param phone 手机号
     * @param sex 性别
     * @param educationValue 学历
     * @param organization 单位
     * @param areaCode 区域编码
     * @param address 具体位置
     */
    fun saveOneData(
        invitation: String,
        realName: String,
        phone: String,
        sex: String,
        educationValue: String,
        organization: String,
        areaCode: String,
        address: String,
    ) {
        // An empty invitation code, organization or education value is skipped rather than
        // written. An earlier non-empty value for that field therefore stays on the request.
        invitation.takeIf { it.isNotEmpty() }?.run {
            surveyApply.setSurveyInvitationCode(invitation)
        }
        organization.takeIf { it.isNotEmpty() }?.run {
            surveyApply.setSurveyPost(organization)
        }
        // Name, phone, sex, area code and address are always written, even when empty.
        surveyApply.run {
            setSurveyName(realName)
            setSurveyPhone(phone)
            setSysUserSexDictData(sex)
            educationValue.takeIf { it.isNotEmpty() }?.run {
                setSurveyDegreeDictData(educationValue)
            }
            setRegionCode(areaCode)
            setSurveyAddress(address)
        }
    }

    /**
     * 保存图片
     * surveyFrontFile: 正面图片
     * surveyReverseFile: 反面图片
     */
    fun saveTwoData(surveyFrontFile: String, surveyReverseFile: String) {
        // Each call overwrites both image values.
        surveyApply.run {
            setSurveyFrontFile(surveyFrontFile)
            setSurveyReverseFile(surveyReverseFile)
        }
    }

    /**
     * 提交申请资料
     */
    fun submit() {
        // Only success is handled here. A failure goes to HttpCallback's default handling, and the
        // activity stays open.
        EasyHttp.post(this)
            .api(surveyApply)
            .request(object :HttpCallback<HttpData<String>>(this) {
                override fun onSucceed(data: HttpData<String>) {
                    toast("提交成功,请等待审核")
                    // the home entry reads the stored application: it is now under audit
                    UserInfo.setSurveyApplyInfo((UserInfo.getSurveyApplyInfo() ?: SurveyApplyBean()).apply { applyStatusDictData = "ACCEPT" })
                    // The activity is finished before DataAuditionActivity is started, so the
                    // audit screen does not stack on top of this form.
                    finish()
                    DataAuditionActivity.start(this@SubmitApplyActivity, 0)
                }
            })
    }
}
