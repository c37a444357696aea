/*
 * Fragment base that wires up a title bar and an optional immersive status bar once the view is
 * created. The ImmersionBar config is built on first access to statusBarConfig, reused afterwards,
 * and applied again on every resume, but only when a subclass turns isStatusBarEnabled on.
 */
package com.lanmezo.user.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.lanmezo.user.R
import com.lanmezo.user.action.TitleBarAction

abstract class TitleBarFragment<A : AppActivity> : AppFragment<A>(), TitleBarAction {

    private var titleBar: TitleBar? = null

    private var immersionBar: ImmersionBar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = getTitleBar()
        titleBar?.setOnTitleBarListener(this)
        //如果需要状态栏开启状态下，
        if (isStatusBarEnabled) {
            statusBarConfig.init()
            // Runs only when a title bar was found, so layouts without one still get the status
            // bar config.
            titleBar?.let { ImmersionBar.setTitleBar(this@TitleBarFragment, it) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isStatusBarEnabled) {
            statusBarConfig.init();
        }
    }

    /**
     * 是否使用 Fragment 状态栏，默认不启用
     */
    open val isStatusBarEnabled: Boolean
        get() = false

    /**
     * 状态栏字体深色模式
     */
    protected open val isStatusBarDarkFont: Boolean
        get() = attachActivity!!.isStatusBarDarkFont


    /**
     * 初始化沉浸式状态栏
     */
    protected val statusBarConfig: ImmersionBar
        get() {
            if (immersionBar == null) {
                immersionBar = createStatusBarConfig()
            }
            // Once built, the config is kept, so isStatusBarDarkFont is read only on the first
            // access.
            return immersionBar!!
        }

    /**
     * 状态栏配置
     */
    protected fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont)
            .navigationBarColor(R.color.white)

            .autoDarkModeEnable(true,0.2f)
    }

    override fun getTitleBar(): TitleBar? {
        // The cached bar is reused only while isLoading is true; otherwise it is looked up again,
        // and view!! throws if no view exists.
        if (titleBar == null || !isLoading) {
            titleBar = obtainTitleBar(view!! as ViewGroup)
        }
        return titleBar
    }

}
