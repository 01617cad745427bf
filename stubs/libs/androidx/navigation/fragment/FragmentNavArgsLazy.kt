// Stand-in for navigation-fragment-ktx's Fragment.navArgs() (the registry serves no navigation-fragment-ktx
// 2.x): reads a fragment's navigation arguments through navigation-common's NavArgsLazy.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy

inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> =
    NavArgsLazy(Args::class) { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }
