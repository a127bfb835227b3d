/*
 * Opens the SQLite file named by NAME through the framework open helper and hands that helper to
 * DatabaseState in the constructor call, before any instance member exists, which is why the
 * helper is built in the companion. On a fresh file the callback runs every SCHEMA statement; when
 * the stored version is older it drops the three tables and rebuilds them. The DAOs and row
 * readers look columns up by name, so SCHEMA, the drop list and those readers must agree.
 */
package app.settings

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.callbacks.DatabaseState

/**
 * The app's local store: the orders cache, the impressions waiting to be sent and the biometric
 * secrets. Its tables are the ones the DAO implementations read and write.
 */
class AppDatabase(context: Context) : DatabaseState(openHelper(context)) {

    /**
     * Built on first access rather than in the constructor, and given this database, so creating
     * the database does not create the DAO.
     */
    val orderDao: OrderDao by lazy { OrderDaoImpl(this) }

    companion object {
        /**
         * File name the helper creates and reopens; changing it starts from an empty file instead
         * of upgrading the old one.
         */
        const val NAME = "app_database"
        /**
         * Passed to the helper's callback; opening a file stored with a lower version runs
         * onUpgrade, which deletes every row of all three tables, pending impressions and biodata
         * secrets included.
         */
        const val VERSION = 1

        /**
         * Run in list order by onCreate. Column names are what readOrder and LoadImpressionsTask
         * look up with getColumnIndexOrThrow, so renaming one here makes those reads throw. Nested
         * values are flattened under prefixes the readers rebuild, e.g. cover_currentUrl and
         * cover_pictureId become the order's cover Picture. Orders are keyed by receiptId;
         * impressions get an auto-increment id.
         */
        private val SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `orders` (`cancelUntil` TEXT, `confirmationEmail` TEXT, " +
                "`foodHandlingInstruction` TEXT, `buffetHandlingInstruction` TEXT, `canUserSupplyPackaging` INTEGER NOT NULL, " +
                "`packagingOption` TEXT NOT NULL, `isRated` INTEGER NOT NULL, `canBeRated` INTEGER NOT NULL, " +
                "`itemCollectionInfo` TEXT, `itemId` TEXT, `itemName` TEXT, `storeTimeZone` TEXT, `salesTaxes` TEXT NOT NULL, " +
                "`quantity` INTEGER, `overallRating` INTEGER, `receiptId` TEXT NOT NULL, `state` TEXT NOT NULL, " +
                "`storeBranch` TEXT, `storeId` TEXT, `storeName` TEXT, `timeOfPurchase` TEXT, `wouldBuyAgain` INTEGER, " +
                "`isBuffet` INTEGER NOT NULL, `canShowBestBeforeExplainer` INTEGER NOT NULL, `showSalesTaxes` INTEGER NOT NULL, " +
                "`orderType` TEXT, `pickupWindowChanged` INTEGER NOT NULL, `needsSync` INTEGER, " +
                "`hasCollectionTimeChanged` INTEGER NOT NULL, `hasCollectionStateChanged` INTEGER NOT NULL, " +
                "`cover_currentUrl` TEXT, `cover_pictureId` TEXT, `logo_currentUrl` TEXT, `logo_pictureId` TEXT, " +
                "`pickup_intervalStart` TEXT, `pickup_intervalEnd` TEXT, `information` TEXT, `streetAddress` TEXT, " +
                "`city` TEXT, `county` TEXT, `postalCode` TEXT, `stateOrProvince` TEXT, `isoCode` TEXT, `countryName` TEXT, " +
                "`latitude` REAL, `longitude` REAL, `currency` TEXT, `decimals` INTEGER, `minorUnits` INTEGER, " +
                "`excl_tax_currency` TEXT, `excl_tax_decimals` INTEGER, `excl_tax_minorUnits` INTEGER, " +
                "`incl_tax_currency` TEXT, `incl_tax_decimals` INTEGER, `incl_tax_minorUnits` INTEGER, " +
                "`total_tax_currency` TEXT, `total_tax_decimals` INTEGER, `total_tax_minorUnits` INTEGER, " +
                "`redeem_intervalStart` TEXT, `redeem_intervalEnd` TEXT, `store_logo_currentUrl` TEXT, `store_logo_pictureId` TEXT, " +
                "`user_address_name` TEXT, `user_address_email` TEXT, `user_address_phoneCountryCode` TEXT, `user_address_phone` TEXT, " +
                "`user_address_address1` TEXT, `user_address_address2` TEXT, `user_address_city` TEXT, `user_address_state` TEXT, " +
                "`user_address_postalCode` TEXT, `user_address_country` TEXT, `user_address_streetName` TEXT, " +
                "`user_address_houseNumber` TEXT, `user_address_houseNumberAddition` TEXT, " +
                "`additional_order_details_charityItemDescription` TEXT, `additional_order_details_manifestUrl` TEXT, " +
                "`additional_order_details_nameOfRedeemer` TEXT, `additional_order_details_pickupDocumentHasBeenGenerated` INTEGER, " +
                "`additional_order_details_redeemedAt` TEXT, PRIMARY KEY(`receiptId`))",
            "CREATE TABLE IF NOT EXISTS `impressions` (`sessionId` TEXT, `timeStampUtc` TEXT, `timeStampLocal` TEXT, " +
                "`itemId` TEXT, `contextType` TEXT, `itemStock` INTEGER NOT NULL, `discoverBucketId` TEXT, " +
                "`itemPositionHorizontal` INTEGER, `itemPositionVertical` INTEGER, `coverPictureId` TEXT, `logoPictureId` TEXT, " +
                "`deeplinkId` TEXT, `platform` TEXT, `version` TEXT, `storeName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `biodata` (`id` TEXT NOT NULL, `secret` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )

        /**
         * Builds the helper that DatabaseState receives; the callback decides what happens when
         * the file is first created or found at an older VERSION.
         */
        private fun openHelper(context: Context): SupportSQLiteOpenHelper =
            FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context)
                    .name(NAME)
                    .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            // IF NOT EXISTS in each statement lets this also run after the drops
                            // in onUpgrade without failing on any table that was not dropped.
                            SCHEMA.forEach(db::execSQL)
                        }

                        // A newer schema starts over: the tables hold only copies of server data.
                        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                            // This list must name every table in SCHEMA: a table left out would
                            // survive, and onCreate's IF NOT EXISTS would then keep its old
                            // columns.
                            listOf("orders", "impressions", "biodata").forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                            onCreate(db)
                        }
                    })
                    .build()
            )
    }
}
