/*
 * Hosts the store sign-up flow. It sets the layout and toolbar title, registers a back handler
 * that closes the screen, and inflates the navigation graph in code so the start step can depend
 * on the SKIP_INTRO extra. The toolbar arrow goes through the same back dispatcher as system back.
 * Views looked up through findCachedViewById are kept in viewCache.
 */
package com.app.tgtg.activities.alrivel

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import app.auth3.NetworkUtils
import activity.BaseHiltActivity as BaseActivity
import com.app.tgtg.R

class AlriVelActivity : BaseActivity() {

    val viewCache = mutableMapOf<Int, View>()
    /**
     * Checks the cache first and falls back to findViewById. Only non-null results are stored, so
     * an id that is not in the layout is searched again on every call.
     */
    fun findCachedViewById(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById<View>(id)?.also { viewCache[id] = it }
        }
        return cachedView
    }

    val backPressCallback = BackPressCallback()
    /**
     * Passing true enables the callback from construction, so it takes back presses as soon as it
     * is added.
     */
    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            util.ViewUtils.closeScreen(this@AlriVelActivity, false, false, 6)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_signup_view)

        (findCachedViewById(R.id.tvToolbarTitle) as TextView).text =
            resources.getString(R.string.join_tgtg_toolbar_title)
        setupToolbar()

        // It is added without a lifecycle owner, so it stays registered until the remove() call in
        // onDestroy.
        onBackPressedDispatcher.addCallback(backPressCallback)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.store_signup_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The graph is inflated here instead of being set in the layout, so its start destination
        // can be changed before the controller uses it.
        val navGraph = navController.navInflater.inflate(R.xml.join_tgtg_navigation)

        // A missing extra means false, so the intro screen comes first.
        val skipIntro = intent.getBooleanExtra("SKIP_INTRO", false)
        if (skipIntro) {
            navGraph.setStartDestination(R.id.alriVelNameFragment)
        } else {
            navGraph.setStartDestination(R.id.alriVelMainFragment)
        }
        // The controller navigates to the start destination when the graph is set, which is why
        // the destination is chosen before this call.
        navController.setGraph(navGraph, null)
    }

    /** The toolbar's back arrow goes back the way system back does. */
    private fun setupToolbar() {
        findCachedViewById(R.id.ivToolbarBack)?.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onDestroy() {
        backPressCallback.remove()
        super.onDestroy()
    }
}
