// Stand-in for Google Mobile Ads (not served here).
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.TextView

object MobileAds {
    fun initialize(context: Context, appId: String) {}
}

class AdRequest(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val networkExtras = HashMap<Class<*>, Bundle>()
        fun addTestDevice(id: String) = this
        fun addNetworkExtrasBundle(adapter: Class<*>, extras: Bundle) = apply { networkExtras[adapter] = extras }
        fun build() = AdRequest(networkExtras)
    }
}

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var request: AdRequest? = null

    /**
     * Unlike the real SDK, no ad is fetched; the request is only stored.
     */
    fun loadAd(request: AdRequest) {
        this.request = request
        text = "Test ad"
    }
}
