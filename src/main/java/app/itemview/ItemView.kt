package app.itemview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.app.tgtg.model.remote.item.response.Item

/*
* Base for the views that show an Item.
* */
abstract class ItemView : LinearLayout{

    /**
     * Null until a caller assigns an item.
     */
    var item: Item? = null

    /**
     * The attribute-set constructor allows inflation from XML layouts.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
}
