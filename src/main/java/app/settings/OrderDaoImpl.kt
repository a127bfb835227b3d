/*
 * Stores Order objects in an SQLite table named orders and reads them back, flattening each
 * order's nested pictures, intervals, pickup location, four prices, user address and extra order
 * details into 80 flat columns. The init block builds three entity adapters over the shared __db:
 * an INSERT OR REPLACE one, an UPDATE OR ABORT one keyed on receiptId, and a DELETE one keyed on
 * receiptId. It also builds four holders of fixed SQL. The suspend methods either pass a prepared
 * query, a new CancellationSignal and a helper callable to r_2.h, or pass a Callable to r_2.j. The
 * helpers get this DAO, whose adapter and statement fields are public vals. Both column-writing
 * adapters fill parameters in the same order as their column lists, so a column added to one SQL
 * string needs a matching binding at the same index in both.
 */
package app.settings

import app.prefs.r_2
import android.os.CancellationSignal
import com.app.tgtg.model.remote.AdditionalOrderInformation
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.Address
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.PickupCountry
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.Picture
import com.app.tgtg.model.remote.item.StoreLocation
import com.app.tgtg.model.remote.item.response.ItemsSalesTax
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.user.requests.UserAddress
import app.callbacks.d0_2
import app.callbacks.g0_2
import app.callbacks.i0_2
import app.callbacks.m0_2
import app.callbacks.o_2
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import t4.e_2
import java.util.concurrent.Callable

/**
 * __db is the single database handle shared by every adapter, statement holder and r_2 call in the
 * class. Apart from it, the class only keeps the seven adapters and statement holders that init
 * creates once per instance.
 */
class OrderDaoImpl(
    val __db: d0_2,
) : OrderDao {
    /**
     * Holds the adapter whose SQL is INSERT OR REPLACE into all 80 columns. When a written row
     * conflicts with an existing row under the table's constraints, SQLite deletes the old row and
     * inserts the new one instead of failing.
     */
    val __updateAdapterOfOrder: o_2

    /**
     * Holds an OrderDeletionAdapter. Only the order's orderId reaches its single receiptId
     * placeholder, so no other field of the Order affects which row is targeted.
     */
    val __deleteAdapterOfOrder: o_2

    /**
     * Holds the adapter whose SQL is UPDATE OR ABORT with 81 placeholders: 80 SET values in the
     * INSERT column order, then the receiptId of the WHERE clause.
     */
    val __upsertionAdapterOfOrder: o_2

    /**
     * Fixed SQL with two placeholders, the new state first and the receiptId second. Whoever binds
     * it must follow that order, or the state text would be compared against receiptId.
     */
    val __preparedStmtOfUpdateOrderState: m0_2

    /**
     * Same shape as the state statement: the needsSync value is the first placeholder and
     * receiptId the second. It writes the same column that the entity adapters fill at index 28.
     */
    val __preparedStmtOfSetNeedsSync: m0_2

    /**
     * Fixed single-placeholder delete. deleteOrderByReceiptId below binds its receiptId argument
     * to index 1 of it.
     */
    val __preparedStmtOfDeleteOrderByReceiptId: m0_2

    /**
     * Fixed delete with no WHERE clause and no placeholders, so running it empties the whole
     * orders table. deleteAllOrders below is the method that obtains it.
     */
    val __preparedStmtOfDeleteAllOrders: m0_2

    /**
     * All seven fields are non-null vals without lateinit, so each must be assigned here before
     * construction finishes. Each one is a subclass tied to the same __db passed to the
     * constructor.
     */
    init {
        // An anonymous subclass of o_2 that overrides b to supply the SQL and d to fill the
        // parameters from one Order. Keeping both in one object keeps the column list and the
        // binding order side by side.
        this.__updateAdapterOfOrder = object : o_2(__db) {
            // Lists 80 columns and 80 placeholders. Parameter n bound in d below lands in the n-th
            // column: for example, index 16 is receiptId, 45 is latitude and 80 is
            // additional_order_details_redeemedAt.
            public override fun b(): String =
                "INSERT OR REPLACE INTO `orders` (`cancelUntil`,`confirmationEmail`,`foodHandlingInstruction`,`buffetHandlingInstruction`,`canUserSupplyPackaging`,`packagingOption`,`isRated`,`canBeRated`,`itemCollectionInfo`,`itemId`,`itemName`,`storeTimeZone`,`salesTaxes`,`quantity`,`overallRating`,`receiptId`,`state`,`storeBranch`,`storeId`,`storeName`,`timeOfPurchase`,`wouldBuyAgain`,`isBuffet`,`canShowBestBeforeExplainer`,`showSalesTaxes`,`orderType`,`pickupWindowChanged`,`needsSync`,`hasCollectionTimeChanged`,`hasCollectionStateChanged`,`cover_currentUrl`,`cover_pictureId`,`logo_currentUrl`,`logo_pictureId`,`pickup_intervalStart`,`pickup_intervalEnd`,`information`,`streetAddress`,`city`,`county`,`postalCode`,`stateOrProvince`,`isoCode`,`countryName`,`latitude`,`longitude`,`currency`,`decimals`,`minorUnits`,`excl_tax_currency`,`excl_tax_decimals`,`excl_tax_minorUnits`,`incl_tax_currency`,`incl_tax_decimals`,`incl_tax_minorUnits`,`total_tax_currency`,`total_tax_decimals`,`total_tax_minorUnits`,`redeem_intervalStart`,`redeem_intervalEnd`,`store_logo_currentUrl`,`store_logo_pictureId`,`user_address_name`,`user_address_email`,`user_address_phoneCountryCode`,`user_address_phone`,`user_address_address1`,`user_address_address2`,`user_address_city`,`user_address_state`,`user_address_postalCode`,`user_address_country`,`user_address_streetName`,`user_address_houseNumber`,`user_address_houseNumberAddition`,`additional_order_details_charityItemDescription`,`additional_order_details_manifestUrl`,`additional_order_details_nameOfRedeemer`,`additional_order_details_pickupDocumentHasBeenGenerated`,`additional_order_details_redeemedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // entity arrives as Any and is cast to Order at once, so passing any other type fails
            // with ClassCastException before any parameter is set. The body walks the fields in
            // column order, from index 1 up to index 80.
            public override fun d(statement: e_2, entity: Any) {
                val obj = entity as Order
                // For each nullable text field, a null value sends only the index to d0, and a
                // present value sends the index and the string to r. Indices 1 to 4 hold the
                // cancel deadline, confirmation email and the two handling instructions.
                if (obj.cancelUntil == null) {
                    statement.d0(1)
                } else {
                    statement.r(1, obj.cancelUntil as String)
                }
                if (obj.confirmationEmail == null) {
                    statement.d0(2)
                } else {
                    statement.r(2, obj.confirmationEmail as String)
                }
                if (obj.foodHandlingInstruction == null) {
                    statement.d0(3)
                } else {
                    statement.r(3, obj.foodHandlingInstruction as String)
                }
                if (obj.buffetHandlingInstruction == null) {
                    statement.d0(4)
                } else {
                    statement.r(4, obj.buffetHandlingInstruction as String)
                }
                // Non-null Booleans are turned into 1 or 0 and widened to Long before going to G.
                // For example, canUserSupplyPackaging = true gives G(5, 1L) and false gives G(5,
                // 0L).
                statement.G(5, (if (obj.canUserSupplyPackaging) 1 else 0).toLong())
                // The packaging option is stored as its enum constant name. Renaming a
                // PackagingOptions constant therefore changes what new rows hold at column 6,
                // while rows written earlier keep the old name.
                val _tmpPackagingOption: PackagingOptions = obj.packagingOption
                val _tmp_1: String = _tmpPackagingOption.name
                if (_tmp_1 == null) {
                    statement.d0(6)
                } else {
                    statement.r(6, _tmp_1 as String)
                }
                // isRated and canBeRated are plain Booleans and always reach G as 1 or 0 at
                // indices 7 and 8.
                statement.G(7, (if (obj.isRated) 1 else 0).toLong())
                statement.G(8, (if (obj.canBeRated) 1 else 0).toLong())
                // Indices 9 to 12 are four independent nullable strings: collection info, item id,
                // item name and store time zone. A null in one affects only its own column.
                if (obj.itemCollectionInfo == null) {
                    statement.d0(9)
                } else {
                    statement.r(9, obj.itemCollectionInfo as String)
                }
                if (obj.itemId == null) {
                    statement.d0(10)
                } else {
                    statement.r(10, obj.itemId as String)
                }
                if (obj.itemName == null) {
                    statement.d0(11)
                } else {
                    statement.r(11, obj.itemName as String)
                }
                if (obj.storeTimeZone == null) {
                    statement.d0(12)
                } else {
                    statement.r(12, obj.storeTimeZone as String)
                }
                // Sales taxes are stored as a JSON list; a missing list is stored as "[]".
                val _tmpSalesTaxes: ArrayList<ItemsSalesTax>? = obj.salesTaxes
                // The JSON text is built with the ListSerializer of ItemsSalesTax. Index 13 is
                // therefore always given a string from this code, and an empty list and a null
                // list both end up as [].
                val _tmp_2: String =
                    if (_tmpSalesTaxes == null) "[]" else Json.encodeToString(ListSerializer(ItemsSalesTax.serializer()),
                        _tmpSalesTaxes)
                statement.r(13, _tmp_2)
                // quantity and overallRating are nullable Ints. A present value is widened to Long
                // for G, for example quantity 3 gives G(14, 3L), while null sends 14 or 15 to d0.
                if (obj.quantity == null) {
                    statement.d0(14)
                } else {
                    statement.G(14, (obj.quantity as Int).toLong())
                }
                if (obj.overallRating == null) {
                    statement.d0(15)
                } else {
                    statement.G(15, (obj.overallRating as Int).toLong())
                }
                // The receiptId column is filled from the Order's orderId property. Every
                // receiptId lookup or delete in this class therefore matches against what callers
                // hold as orderId.
                if (obj.orderId == null) {
                    statement.d0(16)
                } else {
                    statement.r(16, obj.orderId as String)
                }
                // The order state is stored as its enum constant name at index 17. getActiveOrders
                // compares this column with the literal 'ACTIVE', so that query depends on this
                // name-based storage.
                val _tmpState: OrderState = obj.state
                val _tmp_3: String = _tmpState.name
                if (_tmp_3 == null) {
                    statement.d0(17)
                } else {
                    statement.r(17, _tmp_3 as String)
                }
                // Indices 18 to 21 are store branch, store id, store name and purchase time.
                // timeOfPurchase is the column both list queries sort on in descending order.
                if (obj.storeBranch == null) {
                    statement.d0(18)
                } else {
                    statement.r(18, obj.storeBranch as String)
                }
                if (obj.storeId == null) {
                    statement.d0(19)
                } else {
                    statement.r(19, obj.storeId as String)
                }
                if (obj.storeName == null) {
                    statement.d0(20)
                } else {
                    statement.r(20, obj.storeName as String)
                }
                if (obj.timeOfPurchase == null) {
                    statement.d0(21)
                } else {
                    statement.r(21, obj.timeOfPurchase as String)
                }
                // wouldBuyAgain is a nullable Boolean mapped in two steps: first to Int? (null
                // stays null, true becomes 1, false becomes 0), then null goes to d0 and a number
                // to G. All three states survive in column 22.
                val _tmp_4: Int?
                if (obj.wouldBuyAgain == null) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = if (obj.wouldBuyAgain as Boolean) 1 else 0
                }
                if (_tmp_4 == null) {
                    statement.d0(22)
                } else {
                    statement.G(22, _tmp_4.toLong())
                }
                // isBuffet, canShowBestBeforeExplainer and showSalesTaxes are non-null, so indices
                // 23 to 25 always get 1 or 0.
                statement.G(23, (if (obj.isBuffet) 1 else 0).toLong())
                statement.G(24, (if (obj.canShowBestBeforeExplainer) 1 else 0).toLong())
                statement.G(25, (if (obj.showSalesTaxes) 1 else 0).toLong())
                // orderType is kept as free text. Unlike state and packagingOption, it is not tied
                // to an enum name.
                if (obj.orderType == null) {
                    statement.d0(26)
                } else {
                    statement.r(26, obj.orderType as String)
                }
                // pickupWindowChanged at index 27 is non-null, so it is always written as 1 or 0.
                statement.G(27, (if (obj.pickupWindowChanged) 1 else 0).toLong())
                // needsSync uses the same null, 0 or 1 mapping as wouldBuyAgain, at index 28.
                // __preparedStmtOfSetNeedsSync writes only this column.
                val _tmp_5: Int?
                if (obj.needsSync == null) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = if (obj.needsSync as Boolean) 1 else 0
                }
                if (_tmp_5 == null) {
                    statement.d0(28)
                } else {
                    statement.G(28, _tmp_5.toLong())
                }
                // The two change flags at 29 and 30 are plain Booleans written as 1 or 0.
                statement.G(29, (if (obj.hasCollectionTimeChanged) 1 else 0).toLong())
                statement.G(30, (if (obj.hasCollectionStateChanged) 1 else 0).toLong())
                // For each embedded object, a null parent still sends all of its columns to d0
                // individually. This way every one of the 80 placeholders gets a call on every run
                // of d, whatever is null.
                val _tmpItemCoverImage: Picture? = obj.itemCoverImage
                if (_tmpItemCoverImage != null) {
                    if (_tmpItemCoverImage.currentUrl == null) {
                        statement.d0(31)
                    } else {
                        statement.r(31, _tmpItemCoverImage.currentUrl as String)
                    }
                    if (_tmpItemCoverImage.pictureId == null) {
                        statement.d0(32)
                    } else {
                        statement.r(32, _tmpItemCoverImage.pictureId as String)
                    }
                } else {
                    statement.d0(31)
                    statement.d0(32)
                }
                // The item logo uses the logo_ columns at 33 and 34. These are separate from the
                // store logo columns at 61 and 62.
                val _tmpItemLogo: Picture? = obj.itemLogo
                if (_tmpItemLogo != null) {
                    if (_tmpItemLogo.currentUrl == null) {
                        statement.d0(33)
                    } else {
                        statement.r(33, _tmpItemLogo.currentUrl as String)
                    }
                    if (_tmpItemLogo.pictureId == null) {
                        statement.d0(34)
                    } else {
                        statement.r(34, _tmpItemLogo.pictureId as String)
                    }
                } else {
                    statement.d0(33)
                    statement.d0(34)
                }
                // The pickup interval bounds are stored as the strings held in PickupInterval, at
                // indices 35 and 36. No parsing or time-zone handling happens here.
                val _tmpPickupInterval: PickupInterval? = obj.pickupInterval
                if (_tmpPickupInterval != null) {
                    if (_tmpPickupInterval.intervalStart == null) {
                        statement.d0(35)
                    } else {
                        statement.r(35, _tmpPickupInterval.intervalStart as String)
                    }
                    if (_tmpPickupInterval.intervalEnd == null) {
                        statement.d0(36)
                    } else {
                        statement.r(36, _tmpPickupInterval.intervalEnd as String)
                    }
                } else {
                    statement.d0(35)
                    statement.d0(36)
                }
                // The pickup location nests three levels: information at 37, the address at 38 to
                // 44 with its country at 43 and 44, and coordinates at 45 and 46. A null at any
                // level clears every column below it, so a null address clears 38 to 44 but leaves
                // 37, 45 and 46 to their own fields.
                val _tmpPickupLocation: StoreLocation? = obj.pickupLocation
                if (_tmpPickupLocation != null) {
                    if (_tmpPickupLocation.information == null) {
                        statement.d0(37)
                    } else {
                        statement.r(37, _tmpPickupLocation.information as String)
                    }
                    val _tmpAddress: Address? = _tmpPickupLocation.address
                    if (_tmpAddress != null) {
                        if (_tmpAddress.streetAddress == null) {
                            statement.d0(38)
                        } else {
                            statement.r(38, _tmpAddress.streetAddress as String)
                        }
                        if (_tmpAddress.city == null) {
                            statement.d0(39)
                        } else {
                            statement.r(39, _tmpAddress.city as String)
                        }
                        if (_tmpAddress.county == null) {
                            statement.d0(40)
                        } else {
                            statement.r(40, _tmpAddress.county as String)
                        }
                        if (_tmpAddress.postalCode == null) {
                            statement.d0(41)
                        } else {
                            statement.r(41, _tmpAddress.postalCode as String)
                        }
                        if (_tmpAddress.stateOrProvince == null) {
                            statement.d0(42)
                        } else {
                            statement.r(42, _tmpAddress.stateOrProvince as String)
                        }
                        // The country comes from the pickupCountry_ property, trailing underscore
                        // included. Its two strings fill isoCode and countryName.
                        val _tmpPickupCountry: PickupCountry? = _tmpAddress.pickupCountry_
                        if (_tmpPickupCountry != null) {
                            if (_tmpPickupCountry.isoCode == null) {
                                statement.d0(43)
                            } else {
                                statement.r(43, _tmpPickupCountry.isoCode as String)
                            }
                            if (_tmpPickupCountry.countryName == null) {
                                statement.d0(44)
                            } else {
                                statement.r(44, _tmpPickupCountry.countryName as String)
                            }
                        } else {
                            statement.d0(43)
                            statement.d0(44)
                        }
                    } else {
                        statement.d0(38)
                        statement.d0(39)
                        statement.d0(40)
                        statement.d0(41)
                        statement.d0(42)
                        statement.d0(43)
                        statement.d0(44)
                    }
                    // latitude and longitude go to u without a per-field null check. Only a null
                    // LatLngInfo sends indices 45 and 46 to d0.
                    val _tmpLatLngInfo: LatLngInfo? = _tmpPickupLocation.latLngInfo
                    if (_tmpLatLngInfo != null) {
                        statement.u(45, _tmpLatLngInfo.latitude)
                        statement.u(46, _tmpLatLngInfo.longitude)
                    } else {
                        statement.d0(45)
                        statement.d0(46)
                    }
                } else {
                    // With no location at all, the ten columns from 37 to 46 each get d0, matching
                    // the nested branches above one for one.
                    statement.d0(37)
                    statement.d0(38)
                    statement.d0(39)
                    statement.d0(40)
                    statement.d0(41)
                    statement.d0(42)
                    statement.d0(43)
                    statement.d0(44)
                    statement.d0(45)
                    statement.d0(46)
                }
                // Each Price fills three columns: a nullable currency string, then decimals and
                // minorUnits widened to Long as they are. For example, minorUnits 1250 with
                // decimals 2 writes 2 to column 48 and 1250 to column 49; no conversion to a
                // major-unit amount happens here.
                val _tmpPrice: Price? = obj.price
                if (_tmpPrice != null) {
                    if (_tmpPrice.currency == null) {
                        statement.d0(47)
                    } else {
                        statement.r(47, _tmpPrice.currency as String)
                    }
                    statement.G(48, _tmpPrice.decimals.toLong())
                    statement.G(49, _tmpPrice.minorUnits.toLong())
                } else {
                    statement.d0(47)
                    statement.d0(48)
                    statement.d0(49)
                }
                // The excluding-tax, including-tax and total-tax prices repeat the same
                // three-column layout at 50 to 52, 53 to 55 and 56 to 58. Each group depends only
                // on its own Price being null.
                val _tmpPriceExcludingTaxes: Price? = obj.priceExcludingTaxes
                if (_tmpPriceExcludingTaxes != null) {
                    if (_tmpPriceExcludingTaxes.currency == null) {
                        statement.d0(50)
                    } else {
                        statement.r(50, _tmpPriceExcludingTaxes.currency as String)
                    }
                    statement.G(51, _tmpPriceExcludingTaxes.decimals.toLong())
                    statement.G(52, _tmpPriceExcludingTaxes.minorUnits.toLong())
                } else {
                    statement.d0(50)
                    statement.d0(51)
                    statement.d0(52)
                }
                val _tmpPriceIncludingTaxes: Price? = obj.priceIncludingTaxes
                if (_tmpPriceIncludingTaxes != null) {
                    if (_tmpPriceIncludingTaxes.currency == null) {
                        statement.d0(53)
                    } else {
                        statement.r(53, _tmpPriceIncludingTaxes.currency as String)
                    }
                    statement.G(54, _tmpPriceIncludingTaxes.decimals.toLong())
                    statement.G(55, _tmpPriceIncludingTaxes.minorUnits.toLong())
                } else {
                    statement.d0(53)
                    statement.d0(54)
                    statement.d0(55)
                }
                val _tmpTotalAppliedTaxes: Price? = obj.totalAppliedTaxes
                if (_tmpTotalAppliedTaxes != null) {
                    if (_tmpTotalAppliedTaxes.currency == null) {
                        statement.d0(56)
                    } else {
                        statement.r(56, _tmpTotalAppliedTaxes.currency as String)
                    }
                    statement.G(57, _tmpTotalAppliedTaxes.decimals.toLong())
                    statement.G(58, _tmpTotalAppliedTaxes.minorUnits.toLong())
                } else {
                    statement.d0(56)
                    statement.d0(57)
                    statement.d0(58)
                }
                // The redeem interval reuses the PickupInterval type but goes to the redeem_
                // columns at 59 and 60. It is independent of the pickup interval at 35 and 36.
                val _tmpRedeemInterval: PickupInterval? = obj.redeemInterval
                if (_tmpRedeemInterval != null) {
                    if (_tmpRedeemInterval.intervalStart == null) {
                        statement.d0(59)
                    } else {
                        statement.r(59, _tmpRedeemInterval.intervalStart as String)
                    }
                    if (_tmpRedeemInterval.intervalEnd == null) {
                        statement.d0(60)
                    } else {
                        statement.r(60, _tmpRedeemInterval.intervalEnd as String)
                    }
                } else {
                    statement.d0(59)
                    statement.d0(60)
                }
                // The store logo is a third Picture, stored at 61 and 62 under the store_logo_
                // prefix.
                val _tmpStoreLogo: Picture? = obj.storeLogo
                if (_tmpStoreLogo != null) {
                    if (_tmpStoreLogo.currentUrl == null) {
                        statement.d0(61)
                    } else {
                        statement.r(61, _tmpStoreLogo.currentUrl as String)
                    }
                    if (_tmpStoreLogo.pictureId == null) {
                        statement.d0(62)
                    } else {
                        statement.r(62, _tmpStoreLogo.pictureId as String)
                    }
                } else {
                    statement.d0(61)
                    statement.d0(62)
                }
                // The user address contributes 13 nullable strings, at indices 63 to 75, in the
                // order of the user_address_ columns in the SQL. A null UserAddress clears all 13
                // at once.
                val _tmpUserAddress: UserAddress? = obj.userAddress
                if (_tmpUserAddress != null) {
                    if (_tmpUserAddress.name == null) {
                        statement.d0(63)
                    } else {
                        statement.r(63, _tmpUserAddress.name as String)
                    }
                    if (_tmpUserAddress.email == null) {
                        statement.d0(64)
                    } else {
                        statement.r(64, _tmpUserAddress.email as String)
                    }
                    if (_tmpUserAddress.phoneCountryCode == null) {
                        statement.d0(65)
                    } else {
                        statement.r(65, _tmpUserAddress.phoneCountryCode as String)
                    }
                    if (_tmpUserAddress.phone == null) {
                        statement.d0(66)
                    } else {
                        statement.r(66, _tmpUserAddress.phone as String)
                    }
                    if (_tmpUserAddress.address1 == null) {
                        statement.d0(67)
                    } else {
                        statement.r(67, _tmpUserAddress.address1 as String)
                    }
                    if (_tmpUserAddress.address2 == null) {
                        statement.d0(68)
                    } else {
                        statement.r(68, _tmpUserAddress.address2 as String)
                    }
                    if (_tmpUserAddress.city == null) {
                        statement.d0(69)
                    } else {
                        statement.r(69, _tmpUserAddress.city as String)
                    }
                    if (_tmpUserAddress.state == null) {
                        statement.d0(70)
                    } else {
                        statement.r(70, _tmpUserAddress.state as String)
                    }
                    if (_tmpUserAddress.postalCode == null) {
                        statement.d0(71)
                    } else {
                        statement.r(71, _tmpUserAddress.postalCode as String)
                    }
                    if (_tmpUserAddress.country == null) {
                        statement.d0(72)
                    } else {
                        statement.r(72, _tmpUserAddress.country as String)
                    }
                    if (_tmpUserAddress.streetName == null) {
                        statement.d0(73)
                    } else {
                        statement.r(73, _tmpUserAddress.streetName as String)
                    }
                    if (_tmpUserAddress.houseNumber == null) {
                        statement.d0(74)
                    } else {
                        statement.r(74, _tmpUserAddress.houseNumber as String)
                    }
                    if (_tmpUserAddress.houseNumberAddition == null) {
                        statement.d0(75)
                    } else {
                        statement.r(75, _tmpUserAddress.houseNumberAddition as String)
                    }
                } else {
                    statement.d0(63)
                    statement.d0(64)
                    statement.d0(65)
                    statement.d0(66)
                    statement.d0(67)
                    statement.d0(68)
                    statement.d0(69)
                    statement.d0(70)
                    statement.d0(71)
                    statement.d0(72)
                    statement.d0(73)
                    statement.d0(74)
                    statement.d0(75)
                }
                // The additional order details fill 76 to 80. Three strings come first, then the
                // pickup-document flag, and the redeemed-at string comes last.
                val _tmpAdditionalOrderInformation: AdditionalOrderInformation? =
                    obj.additionalOrderInformation
                if (_tmpAdditionalOrderInformation != null) {
                    if (_tmpAdditionalOrderInformation.charityItemDescription == null) {
                        statement.d0(76)
                    } else {
                        statement.r(76, _tmpAdditionalOrderInformation.charityItemDescription as String)
                    }
                    if (_tmpAdditionalOrderInformation.manifestUrl == null) {
                        statement.d0(77)
                    } else {
                        statement.r(77, _tmpAdditionalOrderInformation.manifestUrl as String)
                    }
                    if (_tmpAdditionalOrderInformation.nameOfRedeemer == null) {
                        statement.d0(78)
                    } else {
                        statement.r(78, _tmpAdditionalOrderInformation.nameOfRedeemer as String)
                    }
                    // pickupDocumentHasBeenGenerated is a nullable Boolean and gets the same null,
                    // 0 or 1 treatment as wouldBuyAgain before reaching index 79.
                    val _tmp_6: Int?
                    if (_tmpAdditionalOrderInformation.pickupDocumentHasBeenGenerated == null) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = if (_tmpAdditionalOrderInformation.pickupDocumentHasBeenGenerated as Boolean)
                            1 else 0
                    }
                    if (_tmp_6 == null) {
                        statement.d0(79)
                    } else {
                        statement.G(79, _tmp_6.toLong())
                    }
                    if (_tmpAdditionalOrderInformation.redeemedAt == null) {
                        statement.d0(80)
                    } else {
                        statement.r(80, _tmpAdditionalOrderInformation.redeemedAt as String)
                    }
                } else {
                    statement.d0(76)
                    statement.d0(77)
                    statement.d0(78)
                    statement.d0(79)
                    statement.d0(80)
                }
            }
        }
        // The delete adapter is the nested OrderDeletionAdapter class declared at the bottom. The
        // two writing adapters are anonymous objects instead.
        this.__deleteAdapterOfOrder = OrderDeletionAdapter(__db)
        // A second anonymous o_2 subclass, this one for the UPDATE statement. Its d repeats the
        // INSERT adapter's bindings for 1 to 80 and adds index 81 for the key.
        this.__upsertionAdapterOfOrder = object : o_2(__db) {
            // receiptId appears twice: as the 16th SET target and in the WHERE clause. A row is
            // changed only when its receiptId equals the bound key, and OR ABORT makes SQLite
            // abort the statement if the update breaks a constraint.
            public override fun b(): String =
                "UPDATE OR ABORT `orders` SET `cancelUntil` = ?,`confirmationEmail` = ?,`foodHandlingInstruction` = ?,`buffetHandlingInstruction` = ?,`canUserSupplyPackaging` = ?,`packagingOption` = ?,`isRated` = ?,`canBeRated` = ?,`itemCollectionInfo` = ?,`itemId` = ?,`itemName` = ?,`storeTimeZone` = ?,`salesTaxes` = ?,`quantity` = ?,`overallRating` = ?,`receiptId` = ?,`state` = ?,`storeBranch` = ?,`storeId` = ?,`storeName` = ?,`timeOfPurchase` = ?,`wouldBuyAgain` = ?,`isBuffet` = ?,`canShowBestBeforeExplainer` = ?,`showSalesTaxes` = ?,`orderType` = ?,`pickupWindowChanged` = ?,`needsSync` = ?,`hasCollectionTimeChanged` = ?,`hasCollectionStateChanged` = ?,`cover_currentUrl` = ?,`cover_pictureId` = ?,`logo_currentUrl` = ?,`logo_pictureId` = ?,`pickup_intervalStart` = ?,`pickup_intervalEnd` = ?,`information` = ?,`streetAddress` = ?,`city` = ?,`county` = ?,`postalCode` = ?,`stateOrProvince` = ?,`isoCode` = ?,`countryName` = ?,`latitude` = ?,`longitude` = ?,`currency` = ?,`decimals` = ?,`minorUnits` = ?,`excl_tax_currency` = ?,`excl_tax_decimals` = ?,`excl_tax_minorUnits` = ?,`incl_tax_currency` = ?,`incl_tax_decimals` = ?,`incl_tax_minorUnits` = ?,`total_tax_currency` = ?,`total_tax_decimals` = ?,`total_tax_minorUnits` = ?,`redeem_intervalStart` = ?,`redeem_intervalEnd` = ?,`store_logo_currentUrl` = ?,`store_logo_pictureId` = ?,`user_address_name` = ?,`user_address_email` = ?,`user_address_phoneCountryCode` = ?,`user_address_phone` = ?,`user_address_address1` = ?,`user_address_address2` = ?,`user_address_city` = ?,`user_address_state` = ?,`user_address_postalCode` = ?,`user_address_country` = ?,`user_address_streetName` = ?,`user_address_houseNumber` = ?,`user_address_houseNumberAddition` = ?,`additional_order_details_charityItemDescription` = ?,`additional_order_details_manifestUrl` = ?,`additional_order_details_nameOfRedeemer` = ?,`additional_order_details_pickupDocumentHasBeenGenerated` = ?,`additional_order_details_redeemedAt` = ? WHERE `receiptId` = ?"

            // The bindings here must stay index-for-index identical to the INSERT adapter's d.
            // Moving a column in one SQL string without moving its binding in both adapters would
            // put values into the wrong columns.
            public override fun d(statement: e_2, entity: Any) {
                val obj = entity as Order
                if (obj.cancelUntil == null) {
                    statement.d0(1)
                } else {
                    statement.r(1, obj.cancelUntil as String)
                }
                if (obj.confirmationEmail == null) {
                    statement.d0(2)
                } else {
                    statement.r(2, obj.confirmationEmail as String)
                }
                if (obj.foodHandlingInstruction == null) {
                    statement.d0(3)
                } else {
                    statement.r(3, obj.foodHandlingInstruction as String)
                }
                if (obj.buffetHandlingInstruction == null) {
                    statement.d0(4)
                } else {
                    statement.r(4, obj.buffetHandlingInstruction as String)
                }
                // From index 5 on, each Boolean, enum name, JSON list and embedded group lands
                // exactly where it does in the INSERT adapter. The differences between the two
                // adapters are the SQL text and the extra index 81.
                statement.G(5, (if (obj.canUserSupplyPackaging) 1 else 0).toLong())
                val _tmpPackagingOption: PackagingOptions = obj.packagingOption
                val _tmp_1: String = _tmpPackagingOption.name
                if (_tmp_1 == null) {
                    statement.d0(6)
                } else {
                    statement.r(6, _tmp_1 as String)
                }
                statement.G(7, (if (obj.isRated) 1 else 0).toLong())
                statement.G(8, (if (obj.canBeRated) 1 else 0).toLong())
                if (obj.itemCollectionInfo == null) {
                    statement.d0(9)
                } else {
                    statement.r(9, obj.itemCollectionInfo as String)
                }
                if (obj.itemId == null) {
                    statement.d0(10)
                } else {
                    statement.r(10, obj.itemId as String)
                }
                if (obj.itemName == null) {
                    statement.d0(11)
                } else {
                    statement.r(11, obj.itemName as String)
                }
                if (obj.storeTimeZone == null) {
                    statement.d0(12)
                } else {
                    statement.r(12, obj.storeTimeZone as String)
                }
                // Sales taxes are stored as a JSON list; a missing list is stored as "[]".
                val _tmpSalesTaxes: ArrayList<ItemsSalesTax>? = obj.salesTaxes
                val _tmp_2: String =
                    if (_tmpSalesTaxes == null) "[]" else Json.encodeToString(ListSerializer(ItemsSalesTax.serializer()),
                        _tmpSalesTaxes)
                statement.r(13, _tmp_2)
                if (obj.quantity == null) {
                    statement.d0(14)
                } else {
                    statement.G(14, (obj.quantity as Int).toLong())
                }
                if (obj.overallRating == null) {
                    statement.d0(15)
                } else {
                    statement.G(15, (obj.overallRating as Int).toLong())
                }
                // Index 16 sets receiptId from orderId, and index 81 repeats the same orderId for
                // the WHERE clause. An update therefore rewrites the key with the value it already
                // matched, for example SET receiptId = 'r1' ... WHERE receiptId = 'r1'.
                if (obj.orderId == null) {
                    statement.d0(16)
                } else {
                    statement.r(16, obj.orderId as String)
                }
                val _tmpState: OrderState = obj.state
                val _tmp_3: String = _tmpState.name
                if (_tmp_3 == null) {
                    statement.d0(17)
                } else {
                    statement.r(17, _tmp_3 as String)
                }
                if (obj.storeBranch == null) {
                    statement.d0(18)
                } else {
                    statement.r(18, obj.storeBranch as String)
                }
                if (obj.storeId == null) {
                    statement.d0(19)
                } else {
                    statement.r(19, obj.storeId as String)
                }
                if (obj.storeName == null) {
                    statement.d0(20)
                } else {
                    statement.r(20, obj.storeName as String)
                }
                if (obj.timeOfPurchase == null) {
                    statement.d0(21)
                } else {
                    statement.r(21, obj.timeOfPurchase as String)
                }
                val _tmp_4: Int?
                if (obj.wouldBuyAgain == null) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = if (obj.wouldBuyAgain as Boolean) 1 else 0
                }
                if (_tmp_4 == null) {
                    statement.d0(22)
                } else {
                    statement.G(22, _tmp_4.toLong())
                }
                statement.G(23, (if (obj.isBuffet) 1 else 0).toLong())
                statement.G(24, (if (obj.canShowBestBeforeExplainer) 1 else 0).toLong())
                statement.G(25, (if (obj.showSalesTaxes) 1 else 0).toLong())
                if (obj.orderType == null) {
                    statement.d0(26)
                } else {
                    statement.r(26, obj.orderType as String)
                }
                statement.G(27, (if (obj.pickupWindowChanged) 1 else 0).toLong())
                val _tmp_5: Int?
                if (obj.needsSync == null) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = if (obj.needsSync as Boolean) 1 else 0
                }
                if (_tmp_5 == null) {
                    statement.d0(28)
                } else {
                    statement.G(28, _tmp_5.toLong())
                }
                statement.G(29, (if (obj.hasCollectionTimeChanged) 1 else 0).toLong())
                statement.G(30, (if (obj.hasCollectionStateChanged) 1 else 0).toLong())
                val _tmpItemCoverImage: Picture? = obj.itemCoverImage
                if (_tmpItemCoverImage != null) {
                    if (_tmpItemCoverImage.currentUrl == null) {
                        statement.d0(31)
                    } else {
                        statement.r(31, _tmpItemCoverImage.currentUrl as String)
                    }
                    if (_tmpItemCoverImage.pictureId == null) {
                        statement.d0(32)
                    } else {
                        statement.r(32, _tmpItemCoverImage.pictureId as String)
                    }
                } else {
                    statement.d0(31)
                    statement.d0(32)
                }
                val _tmpItemLogo: Picture? = obj.itemLogo
                if (_tmpItemLogo != null) {
                    if (_tmpItemLogo.currentUrl == null) {
                        statement.d0(33)
                    } else {
                        statement.r(33, _tmpItemLogo.currentUrl as String)
                    }
                    if (_tmpItemLogo.pictureId == null) {
                        statement.d0(34)
                    } else {
                        statement.r(34, _tmpItemLogo.pictureId as String)
                    }
                } else {
                    statement.d0(33)
                    statement.d0(34)
                }
                val _tmpPickupInterval: PickupInterval? = obj.pickupInterval
                if (_tmpPickupInterval != null) {
                    if (_tmpPickupInterval.intervalStart == null) {
                        statement.d0(35)
                    } else {
                        statement.r(35, _tmpPickupInterval.intervalStart as String)
                    }
                    if (_tmpPickupInterval.intervalEnd == null) {
                        statement.d0(36)
                    } else {
                        statement.r(36, _tmpPickupInterval.intervalEnd as String)
                    }
                } else {
                    statement.d0(35)
                    statement.d0(36)
                }
                val _tmpPickupLocation: StoreLocation? = obj.pickupLocation
                if (_tmpPickupLocation != null) {
                    if (_tmpPickupLocation.information == null) {
                        statement.d0(37)
                    } else {
                        statement.r(37, _tmpPickupLocation.information as String)
                    }
                    val _tmpAddress: Address? = _tmpPickupLocation.address
                    if (_tmpAddress != null) {
                        if (_tmpAddress.streetAddress == null) {
                            statement.d0(38)
                        } else {
                            statement.r(38, _tmpAddress.streetAddress as String)
                        }
                        if (_tmpAddress.city == null) {
                            statement.d0(39)
                        } else {
                            statement.r(39, _tmpAddress.city as String)
                        }
                        if (_tmpAddress.county == null) {
                            statement.d0(40)
                        } else {
                            statement.r(40, _tmpAddress.county as String)
                        }
                        if (_tmpAddress.postalCode == null) {
                            statement.d0(41)
                        } else {
                            statement.r(41, _tmpAddress.postalCode as String)
                        }
                        if (_tmpAddress.stateOrProvince == null) {
                            statement.d0(42)
                        } else {
                            statement.r(42, _tmpAddress.stateOrProvince as String)
                        }
                        val _tmpPickupCountry: PickupCountry? = _tmpAddress.pickupCountry_
                        if (_tmpPickupCountry != null) {
                            if (_tmpPickupCountry.isoCode == null) {
                                statement.d0(43)
                            } else {
                                statement.r(43, _tmpPickupCountry.isoCode as String)
                            }
                            if (_tmpPickupCountry.countryName == null) {
                                statement.d0(44)
                            } else {
                                statement.r(44, _tmpPickupCountry.countryName as String)
                            }
                        } else {
                            statement.d0(43)
                            statement.d0(44)
                        }
                    } else {
                        statement.d0(38)
                        statement.d0(39)
                        statement.d0(40)
                        statement.d0(41)
                        statement.d0(42)
                        statement.d0(43)
                        statement.d0(44)
                    }
                    val _tmpLatLngInfo: LatLngInfo? = _tmpPickupLocation.latLngInfo
                    if (_tmpLatLngInfo != null) {
                        statement.u(45, _tmpLatLngInfo.latitude)
                        statement.u(46, _tmpLatLngInfo.longitude)
                    } else {
                        statement.d0(45)
                        statement.d0(46)
                    }
                } else {
                    statement.d0(37)
                    statement.d0(38)
                    statement.d0(39)
                    statement.d0(40)
                    statement.d0(41)
                    statement.d0(42)
                    statement.d0(43)
                    statement.d0(44)
                    statement.d0(45)
                    statement.d0(46)
                }
                val _tmpPrice: Price? = obj.price
                if (_tmpPrice != null) {
                    if (_tmpPrice.currency == null) {
                        statement.d0(47)
                    } else {
                        statement.r(47, _tmpPrice.currency as String)
                    }
                    statement.G(48, _tmpPrice.decimals.toLong())
                    statement.G(49, _tmpPrice.minorUnits.toLong())
                } else {
                    statement.d0(47)
                    statement.d0(48)
                    statement.d0(49)
                }
                val _tmpPriceExcludingTaxes: Price? = obj.priceExcludingTaxes
                if (_tmpPriceExcludingTaxes != null) {
                    if (_tmpPriceExcludingTaxes.currency == null) {
                        statement.d0(50)
                    } else {
                        statement.r(50, _tmpPriceExcludingTaxes.currency as String)
                    }
                    statement.G(51, _tmpPriceExcludingTaxes.decimals.toLong())
                    statement.G(52, _tmpPriceExcludingTaxes.minorUnits.toLong())
                } else {
                    statement.d0(50)
                    statement.d0(51)
                    statement.d0(52)
                }
                val _tmpPriceIncludingTaxes: Price? = obj.priceIncludingTaxes
                if (_tmpPriceIncludingTaxes != null) {
                    if (_tmpPriceIncludingTaxes.currency == null) {
                        statement.d0(53)
                    } else {
                        statement.r(53, _tmpPriceIncludingTaxes.currency as String)
                    }
                    statement.G(54, _tmpPriceIncludingTaxes.decimals.toLong())
                    statement.G(55, _tmpPriceIncludingTaxes.minorUnits.toLong())
                } else {
                    statement.d0(53)
                    statement.d0(54)
                    statement.d0(55)
                }
                val _tmpTotalAppliedTaxes: Price? = obj.totalAppliedTaxes
                if (_tmpTotalAppliedTaxes != null) {
                    if (_tmpTotalAppliedTaxes.currency == null) {
                        statement.d0(56)
                    } else {
                        statement.r(56, _tmpTotalAppliedTaxes.currency as String)
                    }
                    statement.G(57, _tmpTotalAppliedTaxes.decimals.toLong())
                    statement.G(58, _tmpTotalAppliedTaxes.minorUnits.toLong())
                } else {
                    statement.d0(56)
                    statement.d0(57)
                    statement.d0(58)
                }
                val _tmpRedeemInterval: PickupInterval? = obj.redeemInterval
                if (_tmpRedeemInterval != null) {
                    if (_tmpRedeemInterval.intervalStart == null) {
                        statement.d0(59)
                    } else {
                        statement.r(59, _tmpRedeemInterval.intervalStart as String)
                    }
                    if (_tmpRedeemInterval.intervalEnd == null) {
                        statement.d0(60)
                    } else {
                        statement.r(60, _tmpRedeemInterval.intervalEnd as String)
                    }
                } else {
                    statement.d0(59)
                    statement.d0(60)
                }
                val _tmpStoreLogo: Picture? = obj.storeLogo
                if (_tmpStoreLogo != null) {
                    if (_tmpStoreLogo.currentUrl == null) {
                        statement.d0(61)
                    } else {
                        statement.r(61, _tmpStoreLogo.currentUrl as String)
                    }
                    if (_tmpStoreLogo.pictureId == null) {
                        statement.d0(62)
                    } else {
                        statement.r(62, _tmpStoreLogo.pictureId as String)
                    }
                } else {
                    statement.d0(61)
                    statement.d0(62)
                }
                val _tmpUserAddress: UserAddress? = obj.userAddress
                if (_tmpUserAddress != null) {
                    if (_tmpUserAddress.name == null) {
                        statement.d0(63)
                    } else {
                        statement.r(63, _tmpUserAddress.name as String)
                    }
                    if (_tmpUserAddress.email == null) {
                        statement.d0(64)
                    } else {
                        statement.r(64, _tmpUserAddress.email as String)
                    }
                    if (_tmpUserAddress.phoneCountryCode == null) {
                        statement.d0(65)
                    } else {
                        statement.r(65, _tmpUserAddress.phoneCountryCode as String)
                    }
                    if (_tmpUserAddress.phone == null) {
                        statement.d0(66)
                    } else {
                        statement.r(66, _tmpUserAddress.phone as String)
                    }
                    if (_tmpUserAddress.address1 == null) {
                        statement.d0(67)
                    } else {
                        statement.r(67, _tmpUserAddress.address1 as String)
                    }
                    if (_tmpUserAddress.address2 == null) {
                        statement.d0(68)
                    } else {
                        statement.r(68, _tmpUserAddress.address2 as String)
                    }
                    if (_tmpUserAddress.city == null) {
                        statement.d0(69)
                    } else {
                        statement.r(69, _tmpUserAddress.city as String)
                    }
                    if (_tmpUserAddress.state == null) {
                        statement.d0(70)
                    } else {
                        statement.r(70, _tmpUserAddress.state as String)
                    }
                    if (_tmpUserAddress.postalCode == null) {
                        statement.d0(71)
                    } else {
                        statement.r(71, _tmpUserAddress.postalCode as String)
                    }
                    if (_tmpUserAddress.country == null) {
                        statement.d0(72)
                    } else {
                        statement.r(72, _tmpUserAddress.country as String)
                    }
                    if (_tmpUserAddress.streetName == null) {
                        statement.d0(73)
                    } else {
                        statement.r(73, _tmpUserAddress.streetName as String)
                    }
                    if (_tmpUserAddress.houseNumber == null) {
                        statement.d0(74)
                    } else {
                        statement.r(74, _tmpUserAddress.houseNumber as String)
                    }
                    if (_tmpUserAddress.houseNumberAddition == null) {
                        statement.d0(75)
                    } else {
                        statement.r(75, _tmpUserAddress.houseNumberAddition as String)
                    }
                } else {
                    statement.d0(63)
                    statement.d0(64)
                    statement.d0(65)
                    statement.d0(66)
                    statement.d0(67)
                    statement.d0(68)
                    statement.d0(69)
                    statement.d0(70)
                    statement.d0(71)
                    statement.d0(72)
                    statement.d0(73)
                    statement.d0(74)
                    statement.d0(75)
                }
                val _tmpAdditionalOrderInformation: AdditionalOrderInformation? =
                    obj.additionalOrderInformation
                if (_tmpAdditionalOrderInformation != null) {
                    if (_tmpAdditionalOrderInformation.charityItemDescription == null) {
                        statement.d0(76)
                    } else {
                        statement.r(76, _tmpAdditionalOrderInformation.charityItemDescription as String)
                    }
                    if (_tmpAdditionalOrderInformation.manifestUrl == null) {
                        statement.d0(77)
                    } else {
                        statement.r(77, _tmpAdditionalOrderInformation.manifestUrl as String)
                    }
                    if (_tmpAdditionalOrderInformation.nameOfRedeemer == null) {
                        statement.d0(78)
                    } else {
                        statement.r(78, _tmpAdditionalOrderInformation.nameOfRedeemer as String)
                    }
                    val _tmp_6: Int?
                    if (_tmpAdditionalOrderInformation.pickupDocumentHasBeenGenerated == null) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = if (_tmpAdditionalOrderInformation.pickupDocumentHasBeenGenerated as Boolean)
                            1 else 0
                    }
                    if (_tmp_6 == null) {
                        statement.d0(79)
                    } else {
                        statement.G(79, _tmp_6.toLong())
                    }
                    if (_tmpAdditionalOrderInformation.redeemedAt == null) {
                        statement.d0(80)
                    } else {
                        statement.r(80, _tmpAdditionalOrderInformation.redeemedAt as String)
                    }
                } else {
                    statement.d0(76)
                    statement.d0(77)
                    statement.d0(78)
                    statement.d0(79)
                    statement.d0(80)
                }
                // The last parameter is the receiptId of the WHERE clause.
                if (obj.orderId == null) {
                    statement.d0(81)
                } else {
                    statement.r(81, obj.orderId as String)
                }
            }
        }
        // These statement holders override only b, because they have no entity to read from. Their
        // parameters are bound by whoever obtains a statement, as the two delete methods below do
        // with a() and c(...).
        this.__preparedStmtOfUpdateOrderState = object : m0_2(__db) {
            public override fun b(): String = "UPDATE orders SET state = ? WHERE receiptId = ?"
        }
        this.__preparedStmtOfSetNeedsSync = object : m0_2(__db) {
            public override fun b(): String = "UPDATE orders SET needsSync = ? WHERE receiptId = ?"
        }
        // Used by deleteOrderByReceiptId. Its only placeholder is the receiptId.
        this.__preparedStmtOfDeleteOrderByReceiptId = object : m0_2(__db) {
            public override fun b(): String = "DELETE FROM orders WHERE receiptId = ?"
        }
        // Used by deleteAllOrders. It needs no binding at all.
        this.__preparedStmtOfDeleteAllOrders = object : m0_2(__db) {
            public override fun b(): String = "DELETE FROM orders"
        }
    }

    /**
     * The query has no placeholders, so i0_2.c gets 0 as its first argument. AllOrdersCallable
     * receives this DAO and the statement, and r_2.h gets a CancellationSignal that is created per
     * call and not stored, so nothing in this class can cancel it afterwards.
     */
    public override suspend fun getAllOrders(): List<Order> {
        val _sql: String = "SELECT * FROM orders ORDER BY timeOfPurchase DESC"
        val _statement: i0_2 = i0_2.c(0, _sql)
        return r_2.h(__db, CancellationSignal(), AllOrdersCallable(this, _statement))
    }

    /**
     * The lookup has one placeholder, so i0_2.c gets 1 and _argIndex stays 1. A null receiptId
     * goes to d0 and any other value to r. OrderByIdCallable builds the result, which is typed as
     * a nullable Order.
     */
    public override suspend fun getOrderById(receiptId: String?): Order? {
        val _sql: String = "SELECT * FROM orders WHERE receiptId = ?"
        val _statement: i0_2 = i0_2.c(1, _sql)
        var _argIndex: Int = 1
        if (receiptId == null) {
            _statement.d0(_argIndex)
        } else {
            _statement.r(_argIndex, receiptId)
        }
        return r_2.h(__db, CancellationSignal(), OrderByIdCallable(this, _statement))
    }

    /**
     * Runs OrderDao's own updateOrderState body, reached through super, inside the block given to
     * g0_2.b with __db.
     */
    public override suspend fun updateOrderState(receiptId: String?, state: OrderState): Unit =
        g0_2.b(__db) {
            super.updateOrderState(receiptId, state)
        }

    /**
     * Takes a statement from the delete-by-id holder and binds the id: d0 for null, r otherwise.
     * It then calls __db.c() and runs the statement inside try.
     */
    public override suspend fun deleteOrderByReceiptId(receiptId: String?): Unit =
        r_2.j(__db, object : Callable<Unit> {
            public override fun call() {
                val _stmt: e_2 = __preparedStmtOfDeleteOrderByReceiptId.a()
                if (receiptId == null) {
                    _stmt.d0(1)
                } else {
                    _stmt.r(1, receiptId)
                }
                __db.c()
                try {
                    // n() follows s() inside the try, so it is skipped when s() throws. The
                    // finally block still calls j() and hands _stmt back through c on both paths.
                    _stmt.s()
                    __db.n()
                } finally {
                    __db.j()
                    __preparedStmtOfDeleteOrderByReceiptId.c(_stmt)
                }
            }
        }
        )

    /**
     * OrderStateCountCallable receives the state before the receiptId. The empty let discards
     * whatever r_2.j returns, so the function yields Unit.
     */
    public override suspend fun setOrderState(receiptId: String?, state: OrderState): Unit =
        r_2.j(__db, OrderStateCountCallable(this, state, receiptId)).let { }

    public override suspend fun getActiveOrders(): List<Order> {
        // state == 'ACTIVE' uses SQLite's == (the same as =) against the enum names the adapters
        // write at column 17, and newer purchases come first. The double space in the literal SQL
        // has no effect.
        val _sql: String = "SELECT * FROM orders WHERE state == 'ACTIVE'  ORDER BY timeOfPurchase DESC"
        val _statement: i0_2 = i0_2.c(0, _sql)
        return r_2.h(__db, CancellationSignal(), ActiveOrdersCallable(this, _statement))
    }

    /**
     * Like updateOrderState, this runs OrderDao's own body for updateOrderStateAndSync, through
     * super, inside g0_2.b with __db. receiptId, state and needsSync are forwarded in the order
     * received.
     */
    public override suspend fun updateOrderStateAndSync(
        receiptId: String?,
        state: OrderState,
        needsSync: Boolean,
    ): Unit = g0_2.b(__db) {
        super.updateOrderStateAndSync(receiptId, state, needsSync)
    }

    /**
     * The whole list goes to a single OrderInsertAllTask run through r_2.j, rather than one r_2.j
     * call per order.
     */
    public override suspend fun upsertOrders(orders: ArrayList<Order>): Unit =
        r_2.j(__db, OrderInsertAllTask(this, orders))

    /**
     * A single order is wrapped in OrderInsertTask together with this DAO and run through r_2.j.
     */
    public override suspend fun insertOrder(order: Order): Unit =
        r_2.j(__db, OrderInsertTask(this, order))

    /**
     * UpdateOrderCallable gets this DAO and the order, so it can reach the UPDATE adapter that is
     * keyed on the order's orderId.
     */
    public override suspend fun updateOrder(order: Order): Unit =
        r_2.j(__db, UpdateOrderCallable(this, order))

    /**
     * Follows the same sequence as deleteOrderByReceiptId: obtain the statement, call __db.c(),
     * then s() and n() inside try, then j() and c(_stmt) in finally. Binding is skipped because
     * the SQL has no placeholders. A successful run removes every row in orders.
     */
    public override suspend fun deleteAllOrders(): Unit = r_2.j(__db,
        Callable<Unit> {
        val _stmt: e_2 = __preparedStmtOfDeleteAllOrders.a()
        __db.c()
        try {
            _stmt.s()
            __db.n()
        } finally {
            __db.j()
            __preparedStmtOfDeleteAllOrders.c(_stmt)
        }
    }
    )

    /**
     * DeleteOrderCallable gets this DAO and the order. The deletion adapter reads only the order's
     * orderId.
     */
    public override suspend fun deleteOrder(order: Order): Unit =
        r_2.j(__db, DeleteOrderCallable(this, order))

    /**
     * Declared without override, unlike the other methods, so it is reachable only through an
     * OrderDaoImpl reference. It passes needsSync before receiptId, the same order as the two
     * placeholders in __preparedStmtOfSetNeedsSync's SQL.
     */
    public suspend fun setNeedsSync(
        receiptId: String?,
        needsSync: Boolean,
    ): Unit = r_2.j(__db, OrderFlagUpdateTask(this, needsSync, receiptId))

    /**
     * Deletes by key alone. Two Order objects with the same orderId target the same row however
     * much their other fields differ.
     */
    class OrderDeletionAdapter(db: d0_2) : o_2(db) {
        public override fun b(): String = "DELETE FROM `orders` WHERE `receiptId` = ?"

        // Casts entity to Order, then sends index 1 to d0 when orderId is null and to r with the
        // id otherwise.
        public override fun d(statement: e_2, entity: Any) {
            val obj = entity as Order
            if (obj.orderId == null) {
                statement.d0(1)
            } else {
                statement.r(1, obj.orderId as String)
            }
        }
    }
}
