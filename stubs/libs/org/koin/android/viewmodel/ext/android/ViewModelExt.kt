// Stand-in for the Koin 2.0/2.1 view-model extensions (org.koin.android.viewmodel.ext.android, whose artifacts
// the registry does not serve): each hands on to the served Koin 2.2.3 org.koin.androidx.viewmodel.ext.android.
package org.koin.android.viewmodel.ext.android

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinGetViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel as koinSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * Takes no qualifier or parameters, unlike Koin 2.0's viewModel, which accepts both.
 */
inline fun <reified T : ViewModel> ComponentActivity.viewModel(): Lazy<T> = koinViewModel(clazz = T::class)

inline fun <reified T : ViewModel> Fragment.viewModel(): Lazy<T> = koinViewModel(clazz = T::class)

inline fun <reified T : ViewModel> Fragment.sharedViewModel(): Lazy<T> = koinSharedViewModel(clazz = T::class)

fun <T : ViewModel> ComponentActivity.getViewModel(clazz: KClass<T>): T = koinGetViewModel(clazz = clazz)

fun <T : ViewModel> Fragment.getViewModel(clazz: KClass<T>): T = koinGetViewModel(clazz = clazz)

inline fun <reified T : ViewModel> Fragment.getViewModel(): T = koinGetViewModel(clazz = T::class)
