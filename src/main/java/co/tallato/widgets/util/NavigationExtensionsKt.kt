/*
 * Fragment transaction helpers for AppCompatActivity that add or replace a fragment in a
 * container. Each helper tags the fragment with its class simple name, so it can be looked up by
 * tag later. Each one calls commit(), which queues the transaction instead of running it at once.
 */
@file:JvmName("NavigationExtensionsKt")

package co.tallato.widgets.util

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.addFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
) {
    // add places the fragment on top of any already in frameId instead of removing them.
    supportFragmentManager
        .beginTransaction()
        .add(frameId, fragment, fragment.javaClass.simpleName)
        .commit()
}

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction
        .replace(frameId, fragment, fragment.javaClass.simpleName)
        .commit()
}

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
    addToBackStack: Boolean,
) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    // When addToBackStack is true, the transaction is recorded under the class simple name, so
    // pressing back undoes the replace.
    if (addToBackStack) {
        fragmentTransaction
            .replace(frameId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    } else {
        fragmentTransaction
            .replace(frameId, fragment, fragment.javaClass.simpleName)
            .commit()
    }
}
