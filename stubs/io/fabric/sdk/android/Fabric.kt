// Stand-in for Fabric (not served here).
package io.fabric.sdk.android

object Fabric {
    fun with(context: android.content.Context, vararg kits: Any) {}
}
