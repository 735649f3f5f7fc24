// Stand-in (not served here).
package com.crashlytics.android.answers

class Answers
