/*
 * Holds one order's survey row; the var fields carry its progress across rebinds.
 */
package app.nps

data class NpsItem(val orderId: String,
                   var viewState: ViewState = ViewState.ViewStateRating,
                   val itemName:String,
                   var rating:Int? = null,
                   var feedback:String?,
                   var itemShown:Boolean
)
