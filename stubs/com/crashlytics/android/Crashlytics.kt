// Stand-in (not served here).
package com.crashlytics.android

class Crashlytics
