package app.postpurchase.email

/** What the e-mail prompt's buttons ask of its presenter. */
interface EmailPromptPresenterContract {
    fun positiveBtnClicked()
    fun onSkip()
}
