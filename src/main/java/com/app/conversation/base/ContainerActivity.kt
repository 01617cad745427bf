/*
 * Opens any fragment full screen without giving it its own activity. launch puts the fragment's
 * class name and arguments into the intent, and onCreate builds the fragment from them and places
 * it in the container.
 */
package com.app.conversation.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.app.conversation.R
import com.app.conversation.databinding.ActivityFragmentContainerBinding

/**
 * Hosts one fragment, given by class and arguments, full screen.
 */
class ContainerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // With no class name, the activity simply closes.
            val name = intent.getStringExtra(EXTRA_FRAGMENT) ?: return finish()
            // The default factory needs a public no-argument constructor.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGS)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGS = "args"

        fun launch(fragmentClass: Class<out Fragment>, args: Bundle?) {
            // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
            // starts this activity.
            val intent = Intent(BaseApplication.appContext, ContainerActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_FRAGMENT, fragmentClass.name)
                .putExtra(EXTRA_ARGS, args)
            BaseApplication.appContext.startActivity(intent)
        }
    }
}
