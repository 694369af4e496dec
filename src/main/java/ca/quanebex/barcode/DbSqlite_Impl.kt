package ca.quanebex.barcode

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ERASED_SUPERTYPE_IN_TYPE_ARGUMENT"])
@Generated(value = ["androidx.room.RoomProcessor"])
public class DbSqlite_Impl : DbSqlite() {
  private val _deptDao: Lazy<DeptDao> = lazy {
    DeptDao_Impl(this)
  }

  private val _stockItemDao: Lazy<StockItemDao> = lazy {
    StockItemDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "b582a3a88362835783a7cfc921718dd1", "fd74374a80efa3775f254be918759203") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `Dept` (`DeptID` INTEGER NOT NULL, `DeptName` TEXT NOT NULL, `DeptCode` TEXT NOT NULL, `DeptCurrency` INTEGER NOT NULL, `TaxPercent` REAL NOT NULL, PRIMARY KEY(`DeptID`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `StockItem` (`StockID` INTEGER NOT NULL, `Barcode` TEXT, `StockName` TEXT, `StockNameEng` TEXT, `StockIDFactory` INTEGER NOT NULL, `GroupID` INTEGER NOT NULL, `Price` REAL, `Cost` REAL, `VAT` REAL, `Quantity` INTEGER NOT NULL, PRIMARY KEY(`StockID`))")
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_StockItem_Barcode` ON `StockItem` (`Barcode`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b582a3a88362835783a7cfc921718dd1')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Dept`")
        connection.execSQL("DROP TABLE IF EXISTS `StockItem`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsDept: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDept.put("DeptID", TableInfo.Column("DeptID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDept.put("DeptName", TableInfo.Column("DeptName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDept.put("DeptCode", TableInfo.Column("DeptCode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDept.put("DeptCurrency", TableInfo.Column("DeptCurrency", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDept.put("TaxPercent", TableInfo.Column("TaxPercent", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDept: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDept: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDept: TableInfo = TableInfo("Dept", _columnsDept, _foreignKeysDept, _indicesDept)
        val _existingDept: TableInfo = read(connection, "Dept")
        if (!_infoDept.equals(_existingDept)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Dept(ca.quanebex.barcode.Dept).
              | Expected:
              |""".trimMargin() + _infoDept + """
              | Found:
              |""".trimMargin() + _existingDept)
        }
        val _columnsStockItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStockItem.put("StockID", TableInfo.Column("StockID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("Barcode", TableInfo.Column("Barcode", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("StockName", TableInfo.Column("StockName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("StockNameEng", TableInfo.Column("StockNameEng", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("StockIDFactory", TableInfo.Column("StockIDFactory", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("GroupID", TableInfo.Column("GroupID", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("Price", TableInfo.Column("Price", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("Cost", TableInfo.Column("Cost", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("VAT", TableInfo.Column("VAT", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockItem.put("Quantity", TableInfo.Column("Quantity", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStockItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStockItem: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesStockItem.add(TableInfo.Index("index_StockItem_Barcode", false, listOf("Barcode"),
            listOf("ASC")))
        val _infoStockItem: TableInfo = TableInfo("StockItem", _columnsStockItem,
            _foreignKeysStockItem, _indicesStockItem)
        val _existingStockItem: TableInfo = read(connection, "StockItem")
        if (!_infoStockItem.equals(_existingStockItem)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |StockItem(ca.quanebex.barcode.StockItem).
              | Expected:
              |""".trimMargin() + _infoStockItem + """
              | Found:
              |""".trimMargin() + _existingStockItem)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Dept", "StockItem")
  }

  public override fun clearAllTables() {
    super.performClear(false, "Dept", "StockItem")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(DeptDao::class, DeptDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StockItemDao::class, StockItemDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun DeptDao(): DeptDao = _deptDao.value

  public override fun StockItemDao(): StockItemDao = _stockItemDao.value
}
