// Stands in for Braze's content card with an image and caption (com.appboy is not served).
package com.appboy.models.cards

class CaptionedImageCard(url: String?) : Card(url)
