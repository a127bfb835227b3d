package app.postpurchase.email

/** The e-mail prompt's data side (EmailPromptModel sends the order confirmation). */
interface EmailPromptModelContract
