/*
 * Base activity that fixes the startup order for its subclasses. It sets the view from
 * getContentView, styles the system bars through ImmersionBar (white navigation bar, dark icons
 * and status text), then calls initData, initView and initListener in that order. It also gives
 * subclasses helpers to start activities and to show long toasts.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.nd.vpn.R

abstract class AbstractBaseActivity : AppCompatActivity() {
    abstract fun getContentView(): View
    abstract fun initData()
    abstract fun initView()
    abstract fun initListener()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getContentView runs here, once and before any init method, so lazily inflated bindings
        // exist before initData touches them.
        setContentView(getContentView())
        ImmersionBar.with(this).run {
            navigationBarColor(R.color.white)
            navigationBarDarkIcon(true)
            statusBarDarkFont(true)
            init()
        }
        initData()
        initView()
        initListener()
    }

    protected fun navigation(clazz: Class<*>) {
        this.startActivity(Intent(this, clazz))
    }

    protected fun navigation(intent: Intent) {
        this.startActivity(intent)
    }

    protected fun tips(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }
}
