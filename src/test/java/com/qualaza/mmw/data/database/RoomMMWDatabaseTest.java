/*
 * Tests the Room database. The first test builds a version 1 file by hand and opens it through a
 * plain support open helper at version 20. Its onUpgrade runs the companion's MIGRATION_v_v+1
 * objects one after another. Two tables are then compared with those of a fresh in-memory Room
 * database. The second test inserts a company attachment through its DAO and finds it again.
 */
package com.qualaza.mmw.data.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.qualaza.mmw.data.database.room.RoomMMWDatabase;
import com.qualaza.mmw.data.database.room.attachments.CompanyAttachmentDao;
import com.qualaza.mmw.models.attachments.CompanyAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomMMWDatabaseTest {

    @Test
    public void aFirstVersionDatabaseIsMigratedToTheTablesRoomReads() {
        Context context = RuntimeEnvironment.getApplication();
        // The first version's database held the messages
        SQLiteDatabase first = context.openOrCreateDatabase("room_mmw.db", Context.MODE_PRIVATE, null);
        // Only this table exists before migrating, so the migrations have to build everything else
        // starting from here.
        first.execSQL("CREATE TABLE `Messages` (`id` INTEGER, PRIMARY KEY(`id`))");
        // Setting version 1 makes the later open with version 20 call onUpgrade(1, 20) instead of
        // onCreate.
        first.setVersion(1);
        first.close();

        SupportSQLiteDatabase migrated = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name("room_mmw.db").callback(new SupportSQLiteOpenHelper.Callback(20) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                        // Starting from 1 and going up to 20, this runs nineteen migrations, 1_2
                        // through 19_20, in order. A missing getter throws and fails the test.
                        for (int v = oldVersion; v < newVersion; v++) {
                            // Each migration is read through the Kotlin companion's property
                            // getter, getMIGRATION_1_2 and so on, by reflection.
                            ReflectionHelpers.<Migration>callInstanceMethod(RoomMMWDatabase.Companion, "getMIGRATION_" + v + "_" + (v + 1)).migrate(db);
                        }
                    }
                }).build()).getWritableDatabase();

        // The in-memory database is created from Room's own schema and serves as the reference.
        SupportSQLiteDatabase fresh = Room.inMemoryDatabaseBuilder(context, RoomMMWDatabase.class).build().getOpenHelper().getWritableDatabase();
        for (String table : new String[]{"form_groups", "catalogue_items"}) {
            // TableInfo equality compares the table's columns and keys, so any column that a
            // migration shapes differently fails here. Only these two tables are checked.
            assertEquals(TableInfo.read(fresh, table), TableInfo.read(migrated, table));
        }
    }

    @Test
    public void aCompanyAttachmentIsFoundByItsFileName() {
        CompanyAttachmentDao dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomMMWDatabase.class)
                .allowMainThreadQueries().build().CompanyAttachmentDao();
        CompanyAttachment manual = new CompanyAttachment();
        manual.setFile("manual.pdf");
        manual.setCompanyId(101);
        dao.insertCompanyAttachment(manual);

        // The lookup by file name returns a single attachment, and its company id shows it is the
        // one inserted.
        assertEquals(101, dao.getCompanyAttachmentsByName("manual.pdf").getCompanyId());
    }
}
