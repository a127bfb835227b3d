/*
 * Keeps the page's view binding so the adapter can fill it on bind.
 */
package onboarding

import androidx.recyclerview.widget.RecyclerView
import app.binding.OnboardingViewBinding

class OnboardingViewHolder(val binding: OnboardingViewBinding) : RecyclerView.ViewHolder(binding.root)
