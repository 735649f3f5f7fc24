// Stand-in (not served here).
package com.google.ads.mediation.admob

class AdMobAdapter
