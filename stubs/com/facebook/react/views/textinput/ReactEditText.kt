// Stand-in for React Native's ReactEditText (the real one extends AppCompatEditText).
package com.facebook.react.views.textinput

import android.content.Context
import android.widget.EditText

open class ReactEditText(context: Context) : EditText(context)
