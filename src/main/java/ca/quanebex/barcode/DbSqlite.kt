package ca.quanebex.barcode

import android.content.Context
import android.os.Environment
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * With no migrations listed and destructive fallback enabled, any change of version drops and
 * recreates both tables, losing stored rows.
 */
@Database(
    version = 2,
    entities = [
        Dept::class,
        StockItem::class
    ],
    autoMigrations = [],
)
public abstract class DbSqlite : RoomDatabase() {

    companion object {

        private var INSTANCE: DbSqlite? = null

        /**
         * creates and returns a database instance
         * if called more than once returns existing instance
         */
        fun getInstance(context: Context): DbSqlite? {
            if (INSTANCE == null) {
                synchronized(DbSqlite::class) {
                    // Uses the application context so no Activity is held. Main-thread queries are
                    // allowed, so the helpers below run synchronously on the caller's thread.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        DbSqlite::class.java, G.DATABASE_NAME
                    )
                        .allowMainThreadQueries().fallbackToDestructiveMigration(true)
                        .setJournalMode(JournalMode.TRUNCATE).build()
                }
            }
            return INSTANCE
        }

        /**
         * return existing (if exists) instance
         * @return : existing DB instance , or null
         */
        fun getInstance(): DbSqlite? {
            // Null until getInstance(context) has run. Until then addDept and addStockItem do
            // nothing and getDeptList returns null.
            return INSTANCE
        }

        /**
         * Destroy currently existing DB instance
         */
        fun destroyInstance() {
            // Closes the instance and clears the reference. The file stays on disk, and the next
            // getInstance(context) builds a new instance.
            INSTANCE?.close()
            INSTANCE = null
        }

        /**
         * Failures here are only printed, never thrown.
         */
        private fun deleteDatabaseFile(context: Context, databaseName: String) {
            val dataDir: String = context.applicationInfo.dataDir
            val dbFile = File(dataDir + "/databases", databaseName)
            val deleted: Boolean = dbFile.delete()
            val message = if (deleted) "Database deleted" else "Failed to delete database"
            println(message)

            // Delete the journal file if it exists
            val journalFile = File(dataDir + "/databases", "$databaseName-journal")
            if (journalFile.exists()) {
                val journalDeleted: Boolean = journalFile.delete()
                val journalMessage =
                    if (journalDeleted) "Database journal deleted" else "Failed to delete database journal"
                println(journalMessage)
            }
        }
        private fun getDbName(): String {
            val pm = G.g.mainActivity.packageManager
            val packageName = G.g.mainActivity.packageName
            val pi = pm.getPackageInfo(packageName, 0)
            val dataDir = pi.applicationInfo?.dataDir
            // Must name the same file the builder opens as DATABASE_NAME.
            return "$dataDir/databases/${G.DATABASE_NAME}"
        }

        /**
         * Backup database to the public Downloads directory
         * @return the backup file name, or null if the backup was not made
         */
        fun backupDatabase(): String? {
            try {
                val state = Environment.getExternalStorageState()
                if (Environment.MEDIA_MOUNTED != state) {//check if external storage is available
                    return null
                }
                val sd =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // The name is ess.db3-yyyy-MM-dd.db3, so a second backup on the same day
                // overwrites the first.
                val backupDBPath =
                    String.format(
                        "%s-%s.db3",
                        G.DATABASE_NAME,
                        SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
                    )
                val currentDB = File(getDbName())
                val backupDB = File(sd, backupDBPath)
                // If the database file is absent, nothing is written and null is returned.
                if (currentDB.exists()) {
                    if (!backupDB.exists()) {
                        backupDB.createNewFile()
                    }
                    FileInputStream(currentDB).channel.use { src ->
                        FileOutputStream(backupDB).channel.use { dst ->
                            dst.transferFrom(src, 0, src.size())
                        }
                    }
                    return backupDBPath
                }
            } catch (e: Exception) {
               // Any failure is logged and falls through to return null.
               Log.e(G.TAG, e.message.toString())
            }
            return null
        }

        /**
         * add departments list to database
         * @param: deptList : list of depts
         */
        fun addDept(deptList: List<Dept>) {
            // Rows with an existing DeptID replace the stored ones.
            val db = getInstance()
            val dao = db?.DeptDao()
            dao?.insertAll(deptList)
        }

        /**
         * adds new List of stockItems to database
         *
         * @param stockItemList List of stockItems
         */
        fun addStockItem(stockItemList: List<StockItem>) {
            val db = getInstance()
            val dao = db?.StockItemDao()
            dao?.insertAll(stockItemList)
        }

        /**
         * Returns null, not an empty list, when no instance exists.
         */
        fun getDeptList(): List<Dept>? {
            var list: List<Dept>? = null
            val db = getInstance()
            val dao = db?.DeptDao()
            if (dao != null) {
                list = dao.getAll()
            }
            return list
        }

        fun getDeptName(deptCode: String): String? {
            var deptName: String? = ""
            val db = getInstance()
            val dao = db?.DeptDao()
            try {
                deptName = dao?.getDeptName(deptCode)
            } catch (e: Exception) {
                return deptName
            }
            return deptName
        }

    }

    /**
     * @return the dao created for the database
     */
    abstract fun DeptDao(): DeptDao?

    /**
     * @return the dao created for the database
     */
    abstract fun StockItemDao(): StockItemDao?

}
