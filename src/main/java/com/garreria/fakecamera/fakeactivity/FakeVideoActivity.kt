/*
 * Declares an activity with no layout, overrides or behavior of its own.
 */
package com.garreria.fakecamera.fakeactivity

import android.support.v7.app.AppCompatActivity

class FakeVideoActivity : AppCompatActivity()
