package app.discover.compose

import a0.f0_2
import a0.h0_2
import a0.q_2
import app.analytics.AnalyticsEvent
import androidx.compose.ui.platform.c1_2
import androidx.compose.ui.platform.w0_2
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel.HelpTopic
import components.Cards
import contactus.ContactUsEntryData
import contactus.ContactUsEntryItem
import contactus.ContactUsLinkItem
import enums.AnimationValueType
import h0.d0_2
import j0.c0_2
import j0.i2_2
import strings.StringResources
import theme.AppColors
import theme.AppTextStyles
import z0.b0_2

/**
 * Builds the help center column. It holds a rounded card with the topic's title, body text and
 * buttons, followed by the optional "need further help" section.
 */
fun HelpCenterScreen(viewModel: HelpCenterViewModel, composer: j0.g, changed: Int) {
    val composer1 = composer.o(148312026)
    val runtimeMarker = c0_2.a_5
    val horizontalAlignment = u0.a_2.a_3.g
    val modifier = u0.h_2.a_2.b
    val columnModifier = q_2.i(f0_2.a(f0_2.b(modifier)), AppColors.screenBackground, b0_2.a)
    composer1.e(-483455358)
    val topArrangement = a0.a_2.a
    val measurePolicy = a0.e_2.a(horizontalAlignment, composer1)
    composer1.e(-1323940314)
    val density = composer1.t(w0_2.e_4)
    val layoutDirection = composer1.t(w0_2.k_3)
    val viewConfiguration = composer1.t(w0_2.o_3)
    val nodeFactory = p1.f_2.a_2.b_5
    val materialized = kotlin.jvm.internal.b0_2.e(columnModifier)
    // Rendering stops with NullPointerException unless composer1.a is a j0.d_2.
    if (composer1.a !is j0.d_2) {
        androidx.databinding.a_2.E()
        throw NullPointerException()
    }
    composer1.p()
    if (composer1.L) {
        composer1.D(nodeFactory)
    } else {
        composer1.x()
    }
    composer1.x = false
    androidx.databinding.a_2.L(composer1, measurePolicy, p1.f_2.a_2.e_4)
    androidx.databinding.a_2.L(composer1, density, p1.f_2.a_2.d_4)
    androidx.databinding.a_2.L(composer1, layoutDirection, p1.f_2.a_2.f)
    androidx.databinding.a_2.L(composer1, viewConfiguration, p1.f_2.a_2.g)
    composer1.g()
    materialized.invoke(i2_2(composer1), composer1, 0)
    composer1.e(2058660585)
    composer1.e(-1163856341)
    // The card is padded by 15. cardRadius feeds both the shape and the roundedCard argument after
    // it, so one change moves both.
    val cardModifier = c1_2.G(f0_2.b(modifier), 15f)
    val cardRadius = 10f
    val cardContent: (j0.g, Int) -> Unit = { innerComposer, innerChanged ->
        if ((innerChanged and 0xb) == 2 && innerComposer.q()) {
            innerComposer.u()
        } else {
            val innerMarker = c0_2.a_5
            val innerModifier = u0.h_2.a_2.b
            val paddedModifier = f0_2.b(c1_2.G(innerModifier, 16f))
            innerComposer.e(-483455358)
            val innerArrangement = a0.a_2.a
            val innerPolicy = a0.e_2.a(u0.a_2.a_3.f, innerComposer)
            innerComposer.e(-1323940314)
            val innerDensity = innerComposer.t(w0_2.e_4)
            val innerLayoutDirection = innerComposer.t(w0_2.k_3)
            val innerViewConfiguration = innerComposer.t(w0_2.o_3)
            val innerNodeFactory = p1.f_2.a_2.b_5
            val innerMaterialized = kotlin.jvm.internal.b0_2.e(paddedModifier)
            if (innerComposer.s() !is j0.d_2) {
                androidx.databinding.a_2.E()
                throw NullPointerException()
            }
            innerComposer.p()
            if (innerComposer.l()) {
                innerComposer.D(innerNodeFactory)
            } else {
                innerComposer.x()
            }
            innerComposer.r()
            androidx.databinding.a_2.L(innerComposer, innerPolicy, p1.f_2.a_2.e_4)
            androidx.databinding.a_2.L(innerComposer, innerDensity, p1.f_2.a_2.d_4)
            androidx.databinding.a_2.L(innerComposer, innerLayoutDirection, p1.f_2.a_2.f)
            androidx.databinding.a_2.L(innerComposer, innerViewConfiguration, p1.f_2.a_2.g)
            innerComposer.g()
            innerMaterialized.invoke(i2_2(innerComposer), innerComposer, 0)
            innerComposer.e(2058660585)
            innerComposer.e(-1163856341)
            // A null topic leaves textId null, and the title is then left out. For example, a
            // topic with primaryResId 0 shows its fallbackResId instead.
            val helpTopic = viewModel.currentTopic
            // the fallback title is used when the topic has no primary title
            val textId: Int? = if (!(helpTopic != null && helpTopic.primaryResId == 0)) {
                helpTopic?.primaryResId
            } else {
                helpTopic?.fallbackResId
            }
            innerComposer.e(-1223675064)
            if (textId != null) {
                val textModifier = f0_2.b(innerModifier)
                d0_2.b(StringResources.stringResource(textId, innerComposer), textModifier, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, null, AppTextStyles.titleStyle, innerComposer, 48, 196608, 32764)
            }
            innerComposer.A()
            // The body text is left out when either the topic or its secondaryResId is null.
            val secondaryId: Int? = viewModel.currentTopic?.secondaryResId
            innerComposer.e(-1223674751)
            if (secondaryId != null) {
                val textModifier = f0_2.b(c1_2.I(0f, 12f, 0f, 13))
                d0_2.b(StringResources.stringResource(secondaryId, innerComposer), textModifier, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, null, AppTextStyles.bodyStyle, innerComposer, 48, 196608,
                    32764)
            }
            innerComposer.A()
            innerComposer.e(-1223674417)
            val buttonTopic = viewModel.currentTopic
            // The button needs showButton true and a non-null buttonResId. The second test is what
            // keeps the !! below from throwing.
            if ((buttonTopic?.showButton ?: false) && buttonTopic?.buttonResId != null) {
                val buttonId: Int? = buttonTopic?.buttonResId
                StringHelpButton(buttonId!!, HelpCenterActionClick(viewModel), innerComposer, 0)
            }
            innerComposer.A()
            val instagramTopic = viewModel.currentTopic
            // This test is stricter than the one in InstagramClick. The button appears only for a
            // non-null, non-empty URL, so an empty URL never reaches the click handler.
            val showInsta = if (instagramTopic?.showInstagram ?: false) {
                val instaUrl: String? = viewModel.userRepository.config().instagramUrl
                !(instaUrl == null || instaUrl.isEmpty())
            } else {
                false
            }
            if (showInsta) {
                HelpActionButton(InstagramClick(viewModel), innerComposer, 0)
            }
            innerComposer.A()
            innerComposer.A()
            innerComposer.B()
            innerComposer.A()
            innerComposer.A()
        }
    }
    Cards.roundedCard(cardModifier, e0.e_2.a(cardRadius), cardRadius, ag.a_2.u(composer1, 716620019, cardContent),
        composer1, 1769478)
    // A null topic counts as false, so the section is hidden.
    val showNeedHelp = viewModel.currentTopic?.showNeedHelp ?: false
    if (showNeedHelp) {
        val onClick: () -> Unit = {
            val event = AnalyticsEvent.OTHER_HELPCENTER_CONTACT_CLICKED
            val topic = viewModel.currentTopic
            if (topic != null) {
                val name = topic.name
                if (name != null) {
                    viewModel.repository.trackEvent(event, "Topic", name)
                }
            }
            val contactType: Int = viewModel.currentTopic?.contactType ?: 0
            // 0 stands for a topic without a contact type
            val parsedHelpTopic: Int = if (contactType == 0) {
                -1
            } else {
                HelpCenterViewModel.WhenMappings.`$EnumSwitchMapping$1`[AnimationValueType.ordinal(contactType)]
            }
            val questionType = ContactUsEntryItem.BAD_ORDER_EXPERIENCE
            when (parsedHelpTopic) {
                // Cases 1 to 3 build the same entry, and case 4 differs only by isHelp = false.
                // Unlike the action button, every other value falls to the general question with
                // NO_SELECTION, including -1 for contact type 0.
                1 -> viewModel.selectTopic(
                    HelpTopic.QuestionTopic(
                        ContactUsEntryData(
                            subject = questionType,
                            isHelp = true,
                            screenName = "helpDesk"
                        )
                    )
                )
                2 -> viewModel.selectTopic(
                    HelpTopic.QuestionTopic(
                        ContactUsEntryData(
                            subject = questionType,
                            isHelp = true,
                            screenName = "helpDesk"
                        )
                    )
                )
                3 -> viewModel.selectTopic(
                    HelpTopic.QuestionTopic(
                        ContactUsEntryData(
                            subject = questionType,
                            isHelp = true,
                            screenName = "helpDesk"
                        )
                    )
                )
                4 -> viewModel.selectTopic(
                    HelpTopic.QuestionTopic(
                        ContactUsEntryData(
                            subject = questionType,
                            isHelp = false,
                            screenName = "helpDesk"
                        )
                    )
                )
                else -> viewModel.selectTopic(
                    HelpTopic.QuestionTopic(
                        ContactUsEntryData(
                            subject = ContactUsEntryItem.CONSUMER_GENERAL_QUESTION,
                            isHelp = true,
                            linkItem = ContactUsLinkItem.NO_SELECTION,
                            screenName = "helpDesk"
                        )
                    )
                )
            }
        }
        NeedFurtherHelpSection(onClick, composer1, 0)
    }
    composer1.Q(false)
    composer1.Q(false)
    composer1.Q(true)
    composer1.Q(false)
    composer1.Q(false)
    val endRestartGroup = composer1.T()
    if (endRestartGroup != null) {
        // The rerun ignores its Int argument and passes changed with bit 0 set; for example, 0
        // becomes 1.
        val restart: (j0.g, Int) -> Unit = { restartComposer, _ ->
            val updatedChanged = changed or 0x1
            HelpCenterScreen(viewModel, restartComposer, updatedChanged)
        }
        endRestartGroup.a(restart)
    }
}

/**
 * Shows a text line and a clickable link that calls onClick.
 */
fun NeedFurtherHelpSection(onClick: () -> Unit, composer: j0.g, changed: Int) {
    val composer1 = composer.o(681826893)
    // Bits 1 to 3 describe onClick. If the caller left them 0, they become 4 when
    // composer1.C(onClick) is true and 2 otherwise, so changed 0 gives dirty 2 or 4.
    val dirty = if ((changed and 0xe) == 0) (if (composer1.C(onClick)) 4 else 2) or changed else changed
    // Only a dirty value that masks to 2 under 0xb can skip. Dirty 2 can skip, while dirty 4, or
    // any value with bit 0 set, cannot.
    if ((dirty and 0xb) == 2 && composer1.q()) {
        composer1.u()
    } else {
        val runtimeMarker = c0_2.a_5
        val columnModifier = f0_2.b(u0.h_2.a_2.b)
        val horizontalAlignment = u0.a_2.a_3.g
        composer1.e(-483455358)
        val topArrangement = a0.a_2.a
        val measurePolicy = a0.e_2.a(horizontalAlignment, composer1)
        composer1.e(-1323940314)
        val density = composer1.t(w0_2.e_4)
        val layoutDirection = composer1.t(w0_2.k_3)
        val viewConfiguration = composer1.t(w0_2.o_3)
        val nodeFactory = p1.f_2.a_2.b_5
        val materialized = kotlin.jvm.internal.b0_2.e(columnModifier)
        if (composer1.a !is j0.d_2) {
            androidx.databinding.a_2.E()
            throw NullPointerException()
        }
        composer1.p()
        if (composer1.L) {
            composer1.D(nodeFactory)
        } else {
            composer1.x()
        }
        composer1.x = false
        androidx.databinding.a_2.L(composer1, measurePolicy, p1.f_2.a_2.e_4)
        androidx.databinding.a_2.L(composer1, density, p1.f_2.a_2.d_4)
        androidx.databinding.a_2.L(composer1, layoutDirection, p1.f_2.a_2.f)
        androidx.databinding.a_2.L(composer1, viewConfiguration, p1.f_2.a_2.g)
        composer1.g()
        materialized.invoke(i2_2(composer1), composer1, 0)
        composer1.e(2058660585)
        composer1.e(-1163856341)
        val textModifier = c1_2.I(0f, 26f, 0f, 13)
        d0_2.b(StringResources.stringResource(R.string.helpdesk_need_further_help, composer1), textModifier, 0L, 0L,
            null, null, null, 0L, null, null, 0L, 0, false, 0, null, AppTextStyles.bodyStyle, composer1, 48, 196608,
            32764)
        val linkModifier = c1_2.I(0f, 6f, 10f, 5)
        // the click handler is remembered until onClick changes
        composer1.e(1157296644)
        val onClickChanged = composer1.C(onClick)
        var rememberedClick: Any? = composer1.a0()
        // A new handler is built and stored only on this path; otherwise the stored one is reused.
        if (onClickChanged || rememberedClick == j0.g.a_2.a) {
            val clickHandler: () -> Unit = { onClick.invoke() }
            rememberedClick = clickHandler
            composer1.E0(rememberedClick)
        }
        composer1.Q(false)
        @Suppress("UNCHECKED_CAST")
        val clickableModifier = x.h_2.c(linkModifier, rememberedClick as () -> Unit)
        d0_2.b(StringResources.stringResource(R.string.helpdesk_need_further_help_btn, composer1), clickableModifier,
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, AppTextStyles.linkStyle, composer1, 0,
            196608, 32764)
        composer1.Q(false)
        composer1.Q(false)
        composer1.Q(true)
        composer1.Q(false)
        composer1.Q(false)
    }
    val endRestartGroup = composer1.T()
    if (endRestartGroup != null) {
        val restart: (j0.g, Int) -> Unit = { restartComposer, _ ->
            val updatedChanged = changed or 0x1
            NeedFurtherHelpSection(onClick, restartComposer, updatedChanged)
        }
        endRestartGroup.a(restart)
    }
}

/**
 * A rounded button filled with instagramButtonContent, used for the Instagram link.
 */
fun HelpActionButton(
    onClick: () -> Unit,
    composer: j0.g,
    changed: Int
) {
    val composer1 = composer.o(-128747792)
    val dirty = if ((changed and 0xe) == 0) (if (composer1.C(onClick)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && composer1.q()) {
        composer1.u()
    } else {
        val runtimeMarker = c0_2.a_5
        val modifier = u0.h_2.a_2.b
        val sidePadding = 54f
        val bottomPadding = 20f
        // Padding is 54 on the left and right, 28 on top and 20 at the bottom.
        val paddedModifier = c1_2.H(modifier, sidePadding, 28f, sidePadding, bottomPadding)
        val sizeDefaults = f0_2.a
        val inspectorInfo = androidx.compose.ui.platform.j1_2.a_5
        val buttonModifier = f0_2.b(paddedModifier.Y(h0_2(Float.NaN, 44f)))
        // shape is built from bottomPadding, so changing the bottom gap also changes the shape.
        val shape = e0.e_2.a(bottomPadding)
        val buttonDefaults = h0.b_2.a
        // Only onClick's bits (dirty and 0xe) are passed on, with 0x30000000 added.
        b1.c_2.c(onClick, buttonModifier, false, null, null, shape,
            h0.b_2.a(AppColors.buttonBackground, composer1, 32774, 14), null,
            HelpCenterComposables.instagramButtonContent, composer1, (dirty and 0xe) or 0x30000000, 348)
    }
    composer1.T()?.a(HelpActionButtonUpdater(changed, onClick))
}

/**
 * Same layout as HelpActionButton, but the content shows the text string resource.
 */
fun StringHelpButton(
    text: Int,
    onClick: () -> Unit,
    composer: j0.g,
    changed: Int
) {
    val composer1 = composer.o(1922938342)
    // Each parameter gets its own bit field: text uses bits 1 to 3 (4 or 2), and onClick uses bits
    // 4 to 6 (32 or 16).
    var dirty = if ((changed and 0xe) == 0) (if (composer1.h(text)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer1.C(onClick)) 32 else 16)
    }
    // 0x5b covers bits 0, 1, 3, 4 and 6. For example, dirty 2 or 16 = 18 may skip, while 4 or 16 =
    // 20 masks to 16 and cannot.
    if ((dirty and 0x5b) == 18 && composer1.q()) {
        composer1.u()
    } else {
        val runtimeMarker = c0_2.a_5
        val modifier = u0.h_2.a_2.b
        val sidePadding = 54f
        val bottomPadding = 20f
        val paddedModifier = c1_2.H(modifier, sidePadding, 28f, sidePadding, bottomPadding)
        val sizeDefaults = f0_2.a
        val inspectorInfo = androidx.compose.ui.platform.j1_2.a_5
        val buttonModifier = f0_2.b(paddedModifier.Y(h0_2(Float.NaN, 44f)))
        val shape = e0.e_2.a(bottomPadding)
        val buttonDefaults = h0.b_2.a
        // (dirty shr 3) and 0xe moves onClick's field down to bits 1 to 3, so 32 becomes 4 and 16
        // becomes 2.
        b1.c_2.c(onClick, buttonModifier, false, null, null, shape,
            h0.b_2.a(AppColors.buttonBackground, composer1, 32774, 14), null,
            ag.a_2.u(composer1, -1844341770, StringHelpButtonContent(text, dirty)), composer1,
            ((dirty shr 3) and 0xe) or 0x30000000, 348)
    }
    // The rerun keeps text and onClick and hands the original changed to StringHelpButtonUpdater.
    composer1.T()?.a(StringHelpButtonUpdater(text, changed, onClick))
}
