package com.garreria.fakecamera.fakeactivity

import android.support.v7.app.AppCompatActivity

/** The fake video screen: its theme's dark window, with no action bar. */
class FakeVideoActivity : AppCompatActivity()
