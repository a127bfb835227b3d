/*
 * Shows one cookie category's details in a dialog sized to 90% of the screen, building its body at
 * runtime from resource IDs in a CookieDetails read from the arguments. onCreateView inflates the
 * binding, onViewCreated fills a container with label TextViews and bullet rows, and onStart
 * resizes the window once the dialog exists. Missing arguments produce an error toast and
 * dismissal.
 */
package app.cookies

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.binding.CookiesDetailDialogFragmentBinding
import app.details.CookieDetails
import app.ui.bullet.BulletTextView
import util.toPx
import com.app.tgtg.R
import androidx.core.widget.TextViewCompat

class CookiesDetailDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView and dereferenced with !! afterwards, so it is only usable once the
     * view has been created.
     */
    var binding: CookiesDetailDialogFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CookiesDetailDialogFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Example: a 1080×2400 display gives a 972×2160 window.
        val height = (getDisplayMetrics(requireContext()).heightPixels * 0.9).toInt()
        val width = (getDisplayMetrics(requireContext()).widthPixels * 0.9).toInt()
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val argumentsBundle = arguments
        if (argumentsBundle != null) {

            // A missing or wrong-typed "Details" entry yields null, and then only the emptied
            // container is shown.
            val details: CookieDetails? = argumentsBundle.getParcelable("Details")
            binding!!.run {
                // Drops any children already in the container, so it holds only the rows built
                // below.
                cookiesCategoryContainerLayout.removeAllViews()
                details?.let { cookieDetail ->
                    headerTextView.setText(cookieDetail.title)
                    cookiesCategoryContainerLayout.addView(createLabel(cookieDetail.descriptionRes))

                    // Children follow list order: for each category a label, then one bullet row
                    // per string resource in bulletRes; an empty bulletRes leaves just the label.
                    cookieDetail.categories.forEach { category ->
                        cookiesCategoryContainerLayout.addView(
                            createLabel(category.titleRes)
                        )
                        category.bulletRes.forEach { res ->
                            val bulletEntry = BulletTextView(requireActivity()).apply {
                                setTitle(res)
                            }
                            cookiesCategoryContainerLayout.addView(bulletEntry)
                        }
                    }
                    cookiesCategoryContainerLayout.requestLayout()
                }
            }
        } else {
            // Without arguments the dialog closes right away; the close button listener below is
            // still attached.
            Toast.makeText(
                requireContext(), getString(R.string.generic_err_undefined_error),
                Toast.LENGTH_SHORT
            ).show()
            dismiss()
        }
        binding!!.CloseButton.setOnClickListener{
            dismiss()
        }
    }

    /**
     * Reads the size of the default display through the deprecated WindowManager path;
     * CookiesDialogFragment has the same helper as getEventDisplayMetrics.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

    /**
     * Builds a section label: full width, wrap height, bold green body style, with margins of 16
     * left and right, 8 top and 6 bottom, each converted by toPx.
     */
    fun createLabel(@StringRes resId: Int): TextView {
        return TextView(requireActivity()).apply {
            setText(resId)
            TextViewCompat.setTextAppearance(this, R.style.Body1_Bold_Green)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    16.toPx,
                    8.toPx,
                    16.toPx,
                    6.toPx,
                )
            }
        }
    }
}
