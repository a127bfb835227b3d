package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The checkout's buy button for the user's preferred payment method. */
class PreferredBuyButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
