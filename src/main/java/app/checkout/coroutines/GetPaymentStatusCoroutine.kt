package app.checkout.coroutines
