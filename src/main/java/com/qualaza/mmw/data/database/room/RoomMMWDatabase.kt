/*
 * Defines the app's single Room database: its 25 entity tables, schema version 20, and one
 * abstract accessor per DAO that Room implements at build time. The companion object keeps one
 * shared instance and holds 19 Migration objects, each moving the on-disk schema up by exactly one
 * version. When an existing database file is opened, Room chains these steps from the stored
 * version up to 20. A file already at version 12, for example, runs 12→13 through 19→20, which is
 * eight steps in order. A fresh install skips the migrations: Room creates every table straight
 * from the entity classes at version 20.
 */
package com.qualaza.mmw.data.database.room

import android.annotation.SuppressLint
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.qualaza.mmw.data.database.room.attachments.AssetAttachmentDao
import com.qualaza.mmw.data.database.room.attachments.CompanyAttachmentDao
import com.qualaza.mmw.data.database.room.attachments.CustomerAttachmentDao
import com.qualaza.mmw.data.database.room.attachments.FolderDao
import com.qualaza.mmw.data.database.room.attachments.JobAttachmentDao
import com.qualaza.mmw.data.database.room.customLists.CustomListDao
import com.qualaza.mmw.data.database.room.customLists.CustomListItemDao
import com.qualaza.mmw.data.database.room.customers.CatalogueItemDao
import com.qualaza.mmw.data.database.room.customers.CustomerContactDao
import com.qualaza.mmw.data.database.room.customers.CustomerDao
import com.qualaza.mmw.data.database.room.forms.FormGroupsDao
import com.qualaza.mmw.data.database.room.forms.FormsSharedDao
import com.qualaza.mmw.data.database.room.forms.MessageDao
import com.qualaza.mmw.data.database.room.forms.MessageMediaDao
import com.qualaza.mmw.data.database.room.general.AssetDao
import com.qualaza.mmw.data.database.room.general.AutofillDao
import com.qualaza.mmw.data.database.room.general.BulletinBoardItemDao
import com.qualaza.mmw.data.database.room.general.FeatureLastUpdatedDao
import com.qualaza.mmw.data.database.room.general.ProjectAttachmentFolderDao
import com.qualaza.mmw.data.database.room.general.ProjectDao
import com.qualaza.mmw.data.database.room.setup.DamageDiagramDao
import com.qualaza.mmw.data.database.room.setup.MobileuserDao
import com.qualaza.mmw.data.database.room.setup.SubscriptionListDao
import com.qualaza.mmw.data.database.room.setup.SubscriptionRecipientDao
import com.qualaza.mmw.data.database.room.setup.VehicleDao
import com.qualaza.mmw.data.database.room.forms.FormGroups as FormGroupDb
import com.qualaza.mmw.data.database.room.forms.FormsShared as FormSharedDb
import com.qualaza.mmw.data.database.room.forms.Message as LocalMessage
import com.qualaza.mmw.data.database.room.forms.MessageMedia as LocalMessageMedia
import com.qualaza.mmw.data.database.room.general.Asset
import com.qualaza.mmw.data.database.room.general.Autofill as Autofills
import com.qualaza.mmw.data.database.room.general.BulletinBoardItem
import com.qualaza.mmw.data.database.room.general.FeatureLastUpdated
import com.qualaza.mmw.data.database.room.general.Project as LocalProjectDb
import com.qualaza.mmw.data.database.room.general.ProjectAttachmentFolder
import com.qualaza.mmw.data.database.room.setup.DamageDiagram
import com.qualaza.mmw.data.database.room.setup.MobileUser
import com.qualaza.mmw.data.database.room.setup.SubscriptionList
import com.qualaza.mmw.data.database.room.setup.SubscriptionRecipient
import com.qualaza.mmw.data.database.room.setup.Vehicle as VehicleResponse
import com.qualaza.mmw.models.attachments.AssetAttachment
import com.qualaza.mmw.models.attachments.CompanyAttachment
import com.qualaza.mmw.models.attachments.CustomerAttachment
import com.qualaza.mmw.models.attachments.Folder as ApiAttachmentsFolder
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.models.menu.customers.CatalogueItem as CatalogueItemDb
import com.qualaza.mmw.models.menu.customers.Customer
import com.qualaza.mmw.models.menu.customers.CustomerContact
import com.qualaza.mmw.models.workflow.customlists.kotlin.CustomList
import com.qualaza.mmw.models.workflow.customlists.kotlin.CustomListItem

/**
 * Room checks each migrated schema against these entity classes after migrating, so any column a
 * migration adds must match the entity's field in name, type and nullability. exportSchema = false
 * means no schema JSON is written, so the SQL strings below are the only record of each earlier
 * version.
 */
@Database(
    entities = [
        LocalMessage::class,
        VehicleResponse::class,
        DamageDiagram::class,
        Autofills::class,
        MobileUser::class,
        CatalogueItemDb::class,
        Customer::class,
        CustomerContact::class,
        CustomList::class,
        CustomListItem::class,
        ApiAttachmentsFolder::class,
        JobAttachment::class,
        CustomerAttachment::class,
        CompanyAttachment::class,
        AssetAttachment::class,
        LocalMessageMedia::class,
        LocalProjectDb::class,
        Asset::class,
        SubscriptionList::class,
        SubscriptionRecipient::class,
        BulletinBoardItem::class,
        FormGroupDb::class,
        FormSharedDb::class,
        FeatureLastUpdated::class,
        ProjectAttachmentFolder::class
    ],
    version = 20,
    exportSchema = false
)
/**
 * Room generates the concrete subclass, so callers get an instance only through getInstance and
 * never construct this class directly.
 */
abstract class RoomMMWDatabase : RoomDatabase() {

    /**
     * All state here is static: the cached database plus the migration steps that getInstance
     * registers on the builder.
     */
    companion object {

        /**
         * The lint suppression covers holding a Context-owning object in a static field; the
         * builder is given the application context, so the cached database does not pin an
         * Activity.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: RoomMMWDatabase? = null

        /**
         * Version 2 adds the Vehicles table, keyed by a registration string that can never be
         * null.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Vehicles` (`registration` TEXT NOT NULL, PRIMARY KEY(`registration`))")
            }
        }

        /**
         * Version 3 adds Damage_Diagrams keyed by name. Its id column only arrives later, in the
         * 9→10 step.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS Damage_Diagrams " +
                        "(name text not null primary key, areaListKey text, " +
                        "damageListKey text, filename text, fullUrl text)")
            }
        }

        /**
         * Version 4 adds the Autofill key/value table. Key and value columns differ in case
         * (autofillKey, autoFillValue), and the entity's field names must match them.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS Autofill " +
                        "(autofillKey text not null primary key, autoFillValue text)")
            }
        }

        /**
         * Version 5 adds MobileUsers with only a username key. lantraNumber is added later, in the
         * 12→13 step.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `MobileUsers` (`username` TEXT NOT NULL, PRIMARY KEY(`username`))")
            }
        }

        /**
         * Adds a nullable mobileUser column to the existing Messages table. SQLite accepts ADD
         * without the COLUMN keyword, and every row already present gets NULL.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `Messages` ADD `mobileUser` TEXT")
            }
        }

        /**
         * The largest step: version 7 creates nine tables at once (catalogue, customers, contacts,
         * custom lists and items, attachment folders, and job, customer and company attachments).
         * All nine run in one migrate call, so they land together.
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `catalogue_items` " +
                "     (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `externalId` TEXT, `notes` TEXT, `name` TEXT, `productCode` TEXT, " +
                        "`price` TEXT, `catalogueName` TEXT, `itemCatalogueVersion` TEXT, `deleted` TEXT, `assetOnly` INTEGER NOT NULL, `labelString` TEXT)")
                // serverId is declared UNIQUE inline and also gets the named unique index on the
                // next line. Room's schema check expects the index under its own
                // index_<table>_<column> naming pattern.
                database.execSQL("CREATE TABLE IF NOT EXISTS `customers` " +
                        "           (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, `externalID` TEXT, " +
                        "`contactName` TEXT, `name` TEXT, `contactEmail` TEXT, `contactAddress1` TEXT, `contactAddress2` TEXT, " +
                        "`contactAddress3` TEXT, `contactAddress4` TEXT, `postcode` TEXT, `contactNumber` TEXT, `sicCode` INTEGER, " +
                        "`customerVersion` INTEGER, `deleted` INTEGER NOT NULL)")
                // This statement has no IF NOT EXISTS, unlike the CREATE TABLE before it, so it
                // relies on the index not yet existing when the 6→7 step runs.
                database.execSQL("CREATE UNIQUE INDEX `index_customers_serverId` ON `customers` (`serverId`)")
                // Note the deleted column is INTEGER NOT NULL here, while catalogue_items above
                // stores deleted as nullable TEXT. Each table must match its own entity's field
                // type.
                database.execSQL("CREATE TABLE IF NOT EXISTS `customer_contacts`" +
                        "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, " +
                        "`externalID` TEXT, `contactName` TEXT, `contactEmail` TEXT, `contactAddress1` TEXT, " +
                        "`contactAddress2` TEXT, `contactAddress3` TEXT, `contactAddress4` TEXT, `postcode` TEXT, " +
                        "`contactNumber` TEXT, `sicCode` INTEGER, `version` INTEGER, `deleted` INTEGER NOT NULL, " +
                        "`serverCustomerId` INTEGER)")
                database.execSQL("CREATE UNIQUE INDEX `index_customer_contacts_serverId` ON `customer_contacts` (`serverId`)")
                // Custom lists and their items are linked by value columns (listServerId, listKey)
                // rather than a declared foreign key, so SQLite does not enforce the link.
                database.execSQL("CREATE TABLE IF NOT EXISTS `custom_lists` " +
                        "        (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, `version` TEXT, " +
                        "`name` TEXT, `description` TEXT, `branch` TEXT, `listKey` TEXT)")
                database.execSQL("CREATE UNIQUE INDEX `index_custom_lists_serverId` ON `custom_lists` (`serverId`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `custom_list_items` " +
                        "   (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, `listServerId` INTEGER, " +
                        "`orderPosition` INTEGER, `name` TEXT, `notes` TEXT, `externalId` TEXT, `listKey` TEXT, " +
                        "`triggers` TEXT, `colour` TEXT)")
                database.execSQL("CREATE UNIQUE INDEX `index_custom_list_items_serverId` ON `custom_list_items` (`serverId`)")
                // Unlike the other tables in this step, attachments_folders makes serverId NOT
                // NULL, and both orderPosition and companyId are required.
                database.execSQL("CREATE TABLE IF NOT EXISTS `attachments_folders` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE NOT NULL, `folderKey` TEXT, " +
                        "`name` TEXT, `notes` TEXT, `orderPosition` INTEGER NOT NULL, `companyId` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX `index_attachments_folders_serverId` ON `attachments_folders` (`serverId`)")
                // Job attachments carry projectId and jobId as TEXT; folderId is only added later,
                // by the 18→19 step.
                database.execSQL("CREATE TABLE IF NOT EXISTS `job_attachments` " +
                        "     (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, `file` TEXT, " +
                        "`comment` TEXT, `createdAt` TEXT, `attachmentUrl` TEXT, `downloaded` INTEGER NOT NULL, " +
                        "`lastDownloaded` TEXT, `projectId` TEXT, `jobId` TEXT, `historicAttachment` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX `index_job_attachments_serverId` ON `job_attachments` (`serverId`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `customer_attachments` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, `file` TEXT, " +
                        "`comment` TEXT, `createdAt` TEXT, `attachmentUrl` TEXT, `downloaded` INTEGER NOT NULL, " +
                        "`lastDownloaded` TEXT, `customerId` TEXT, `jobId` TEXT)")
                database.execSQL("CREATE UNIQUE INDEX `index_customer_attachments_serverId` ON `customer_attachments` (`serverId`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `company_attachments` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, `file` TEXT, " +
                        "`comment` TEXT, `createdAt` TEXT, `attachmentUrl` TEXT, `downloaded` INTEGER NOT NULL, " +
                        "`lastDownloaded` TEXT, `mobileUserOwner` TEXT, `companyId` INTEGER NOT NULL, `folderId` TEXT)")
                database.execSQL("CREATE UNIQUE INDEX `index_company_attachments_serverId` ON `company_attachments` (`serverId`)")
            }
        }

        /**
         * Version 8 adds asset_attachments with the same download-tracking columns as the other
         * attachment tables, plus projectId, folderId and assetId.
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `asset_attachments` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, `file` TEXT, " +
                        "`comment` TEXT, `createdAt` TEXT, `attachmentUrl` TEXT, `downloaded` INTEGER NOT NULL, " +
                        "`lastDownloaded` TEXT, `projectId` TEXT, `folderId` TEXT, `assetId` TEXT)")
                database.execSQL("CREATE UNIQUE INDEX `index_asset_attachments_serverId` ON `asset_attachments` (`serverId`)")
            }
        }

        /**
         * Adds a nullable formExport text column to Messages; existing rows get NULL.
         */
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `Messages` ADD `formExport` TEXT")
            }
        }

        /**
         * Adds a nullable id to Damage_Diagrams. The primary key stays name, so id is a plain
         * column and does not become the key.
         */
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `Damage_Diagrams` ADD `id` INTEGER")
            }
        }

        /**
         * Version 11 adds message_media. viewed is INTEGER NOT NULL, which holds a Kotlin Boolean
         * as 0 or 1, and messageContentId ties each media row to a message by value.
         */
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `message_media` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companyId` INTEGER, " +
                        "`messageContentId` INTEGER, `name` TEXT, `description` TEXT, `mediaUrl` TEXT, " +
                        "`videoId` TEXT, `mediaType` TEXT, `viewed` INTEGER NOT NULL, `orderId` INTEGER, " +
                        "`createdAt` TEXT, `updatedAt` TEXT)")
            }
        }

        /**
         * Version 12 adds projects without a serverId. That column comes in the 19→20 step.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `projects` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerSite` TEXT, `customer` TEXT, " +
                        "`name` TEXT, `notes` TEXT, `startDate` TEXT, `finishDate` TEXT)")
            }
        }

        /**
         * Adds a nullable lantraNumber column to MobileUsers; existing users get NULL.
         */
        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `MobileUsers` ADD `lantraNumber` TEXT")
            }
        }

        /**
         * Version 14 adds three tables in one step: assets plus the subscription list and
         * recipient tables.
         */
        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `assets` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER UNIQUE, `statusId` INTEGER, " +
                        "`itemName` TEXT, `lastScanedBy` TEXT, `status` TEXT, `location` TEXT, " +
                        "`description` TEXT, `serialNumber` TEXT, `itemId` INTEGER, `scanned` INTEGER NOT NULL)")
                // The index name here uses asset rather than the table name assets. Room compares
                // index names during its schema check, so the entity's index name must match this
                // string exactly.
                database.execSQL("CREATE UNIQUE INDEX `index_asset_serverId` ON `assets` (`serverId`)")
                // Subscription lists are keyed by list_name alone. Recipients point at a list
                // through the TEXT subscriptionListId, which holds that name.
                database.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionList` " +
                        " (`list_name` TEXT PRIMARY KEY NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionRecipient` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, " +
                        "`name` TEXT, `subscriptionListId` TEXT)")
            }
        }

        /**
         * Version 15 adds bulletin_board_item; its order column arrives in the 15→16 step.
         */
        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `bulletin_board_item` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markdown` TEXT, " +
                        "`bulletinBoardKey` TEXT, `startDate` TEXT, `expiryDate` TEXT)")
            }
        }

        /**
         * Version 16 creates two form tables and extends the bulletin board table. Because all
         * three statements share one migrate call, the three changes land together.
         */
        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // formId is the explicit integer key with no AUTOINCREMENT, so callers must supply
                // it on every insert.
                database.execSQL("CREATE TABLE IF NOT EXISTS `FormsShared`  (`formId` INTEGER PRIMARY KEY NOT NULL," +
                        " `formName` TEXT, " +
                        "`formUUiD` TEXT, `formGroup` TEXT, `export` TEXT, " +
                        "`exportStatus` TEXT, `completedAt` TEXT, `formOrder` INTEGER)")
                // form_groups is keyed by a caller-supplied id, with the key declared as a table
                // constraint.
                database.execSQL("CREATE TABLE IF NOT EXISTS `form_groups` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))")
                // order is an SQL keyword, so the backticks are required for this column name; the
                // trailing semicolon has no effect in Kotlin.
                database.execSQL("ALTER TABLE `bulletin_board_item` ADD `order` INTEGER");
            }
        }

        /**
         * Version 17 adds feature_last_updated, one row per feature name with its updatedAt text.
         */
        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `feature_last_updated` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`feature` TEXT, `updatedAt` TEXT)")
            }
        }

        /**
         * Version 18 adds folders scoped to a project by the integer projectId, ordered by
         * orderPosition.
         */
        val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `project_attachment_folder` " +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`folderKey` TEXT, `name` TEXT, `projectId` INTEGER, `orderPosition` INTEGER, " +
                        "`notes` TEXT)")
            }
        }

        /**
         * Adds a nullable folderId to job_attachments, matching the folderId already on the
         * company and asset attachment tables.
         */
        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `job_attachments` ADD `folderId` TEXT")
            }
        }

        /**
         * Adds a nullable serverId to projects. Rows created before this step keep NULL until they
         * are rewritten.
         */
        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `projects` ADD `serverId` INTEGER")
            }
        }

        /**
         * Returns the cached database, building it on the first call with every migration
         * registered. Room opens the file lazily, so migrations run on the first actual database
         * access, not here.
         */
        fun getInstance(context: Context): RoomMMWDatabase? {
            // The null check happens before the lock is taken, so later calls return the cached
            // instance without synchronising.
            if (instance == null) {
                // Locking on the class object means only one thread at a time can enter the
                // builder block.
                synchronized(RoomMMWDatabase::class) {
                    // If the stored version has no registered path up to 20, Room throws when the
                    // file is opened, because no destructive fallback is configured. Each new
                    // version therefore needs a matching Migration added to this chain.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        RoomMMWDatabase::class.java, "room_mmw.db"
                    )
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .addMigrations(MIGRATION_7_8)
                        .addMigrations(MIGRATION_8_9)
                        .addMigrations(MIGRATION_9_10)
                        .addMigrations(MIGRATION_10_11)
                        .addMigrations(MIGRATION_11_12)
                        .addMigrations(MIGRATION_12_13)
                        .addMigrations(MIGRATION_13_14)
                        .addMigrations(MIGRATION_14_15)
                        .addMigrations(MIGRATION_15_16)
                        .addMigrations(MIGRATION_16_17)
                        .addMigrations(MIGRATION_17_18)
                        .addMigrations(MIGRATION_18_19)
                        .addMigrations(MIGRATION_19_20)
                        .build()
                }
            }
            // Returns the field as it stands after the check; the declared return type is
            // nullable.
            return instance
        }

        /**
         * Only drops the cached reference and does not close the database. The next getInstance
         * call builds a fresh instance.
         */
        fun destroyInstance() {
            instance = null
        }
    }

    /**
     * Each abstract accessor is implemented by Room's generated subclass and returns the DAO for
     * its entity table.
     */
    abstract fun MessageDao(): MessageDao
    abstract fun VehicleDao(): VehicleDao
    abstract fun DamageDiagramDao(): DamageDiagramDao
    abstract fun AutofillDao(): AutofillDao
    abstract fun MobileuserDao(): MobileuserDao
    abstract fun CatalogueItemDao(): CatalogueItemDao
    abstract fun CustomerDao(): CustomerDao
    abstract fun CustomerContactDao(): CustomerContactDao
    abstract fun CustomListDao(): CustomListDao
    abstract fun CustomListItemDao(): CustomListItemDao
    abstract fun FolderDao(): FolderDao
    abstract fun JobAttachmentDao(): JobAttachmentDao
    abstract fun CustomerAttachmentDao(): CustomerAttachmentDao
    abstract fun CompanyAttachmentDao(): CompanyAttachmentDao
    abstract fun AssetAttachmentDao(): AssetAttachmentDao
    abstract fun MessageMediaDao(): MessageMediaDao
    abstract fun ProjectDao(): ProjectDao
    abstract fun AssetDao(): AssetDao
    abstract fun SubscriptionListDao(): SubscriptionListDao
    abstract fun SubscriptionRecipientDao(): SubscriptionRecipientDao
    abstract fun BulletinBoardItemDao(): BulletinBoardItemDao
    /**
     * The accessor name differs from the type it returns, so callers reach FormGroupsDao through
     * FormTypeDao().
     */
    abstract fun FormTypeDao(): FormGroupsDao
    abstract fun FormsSharedDao(): FormsSharedDao
    abstract fun FeatureLastUpdatedDao(): FeatureLastUpdatedDao
    /**
     * Last of the 25 accessors, which match the 25 entity classes one for one. A new entity needs
     * both an entry in the entities list and an accessor here.
     */
    abstract fun ProjectAttachmentFolderDao(): ProjectAttachmentFolderDao
}
