package ca.quanebex.barcode

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class StockItemDao_Impl(
  __db: RoomDatabase,
) : StockItemDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStockItem: EntityInsertAdapter<StockItem>

  private val __deleteAdapterOfStockItem: EntityDeleteOrUpdateAdapter<StockItem>

  private val __updateAdapterOfStockItem: EntityDeleteOrUpdateAdapter<StockItem>
  init {
    this.__db = __db
    this.__insertAdapterOfStockItem = object : EntityInsertAdapter<StockItem>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `StockItem` (`StockID`,`Barcode`,`StockName`,`StockNameEng`,`StockIDFactory`,`GroupID`,`Price`,`Cost`,`VAT`,`Quantity`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StockItem) {
        statement.bindLong(1, entity.stockID.toLong())
        val _tmpBarcode: String? = entity.barcode
        if (_tmpBarcode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpBarcode)
        }
        val _tmpStockName: String? = entity.stockName
        if (_tmpStockName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStockName)
        }
        val _tmpStockNameEng: String? = entity.stockNameEng
        if (_tmpStockNameEng == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStockNameEng)
        }
        statement.bindLong(5, entity.stockIDFactory.toLong())
        statement.bindLong(6, entity.groupID.toLong())
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpPrice)
        }
        val _tmpCost: Double? = entity.cost
        if (_tmpCost == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpCost)
        }
        val _tmpVat: Double? = entity.vat
        if (_tmpVat == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpVat)
        }
        statement.bindLong(10, entity.quantity.toLong())
      }
    }
    this.__deleteAdapterOfStockItem = object : EntityDeleteOrUpdateAdapter<StockItem>() {
      protected override fun createQuery(): String = "DELETE FROM `StockItem` WHERE `StockID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StockItem) {
        statement.bindLong(1, entity.stockID.toLong())
      }
    }
    this.__updateAdapterOfStockItem = StockItemUpdateAdapter()
  }

  public override fun insert(stockItem: StockItem): Long = performBlocking(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfStockItem.insertAndReturnId(_connection, stockItem)
    _result
  }

  public override fun insertAll(stockItem: List<StockItem>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfStockItem.insert(_connection, stockItem)
  }

  public override fun update(stockItem: StockItem): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfStockItem.handle(_connection, stockItem)
  }

  public override fun delete(stockItem: StockItem): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfStockItem.handle(_connection, stockItem)
  }

  public override fun getAll(): List<StockItem> = query("SELECT * FROM StockItem", null)

  public override fun get(barcode: String): List<StockItem> =
      query("SELECT * FROM StockItem WHERE Barcode = ?", barcode)

  public override fun getLatest(): List<StockItem> =
      query("SELECT * FROM StockItem WHERE Quantity >= 1 limit 10", null)

  public override fun search(txt: String): List<StockItem> =
      query("SELECT * FROM StockItem WHERE StockName LIKE '%' || ? || '%' OR StockNameEng LIKE '%' || ? || '%' OR Barcode LIKE '%' || ? || '%'",
      txt)

  /**
   * Runs a SELECT * on StockItem, binding arg to each of its ? marks, and reads every row.
   */
  private fun query(_sql: String, arg: String?): List<StockItem> = performBlocking(__db, true,
      false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (arg != null) {
        for (_argIndex in 1.._sql.count { it == '?' }) {
          _stmt.bindText(_argIndex, arg)
        }
      }
      val _columnIndexOfStockID: Int = getColumnIndexOrThrow(_stmt, "StockID")
      val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "Barcode")
      val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "StockName")
      val _columnIndexOfStockNameEng: Int = getColumnIndexOrThrow(_stmt, "StockNameEng")
      val _columnIndexOfStockIDFactory: Int = getColumnIndexOrThrow(_stmt, "StockIDFactory")
      val _columnIndexOfGroupID: Int = getColumnIndexOrThrow(_stmt, "GroupID")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "Price")
      val _columnIndexOfCost: Int = getColumnIndexOrThrow(_stmt, "Cost")
      val _columnIndexOfVat: Int = getColumnIndexOrThrow(_stmt, "VAT")
      val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "Quantity")
      val _result: MutableList<StockItem> = mutableListOf()
      while (_stmt.step()) {
        val _item: StockItem
        val _tmpStockID: Int
        _tmpStockID = _stmt.getLong(_columnIndexOfStockID).toInt()
        val _tmpBarcode: String?
        if (_stmt.isNull(_columnIndexOfBarcode)) {
          _tmpBarcode = null
        } else {
          _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
        }
        val _tmpStockName: String?
        if (_stmt.isNull(_columnIndexOfStockName)) {
          _tmpStockName = null
        } else {
          _tmpStockName = _stmt.getText(_columnIndexOfStockName)
        }
        val _tmpStockNameEng: String?
        if (_stmt.isNull(_columnIndexOfStockNameEng)) {
          _tmpStockNameEng = null
        } else {
          _tmpStockNameEng = _stmt.getText(_columnIndexOfStockNameEng)
        }
        val _tmpStockIDFactory: Int
        _tmpStockIDFactory = _stmt.getLong(_columnIndexOfStockIDFactory).toInt()
        val _tmpGroupID: Int
        _tmpGroupID = _stmt.getLong(_columnIndexOfGroupID).toInt()
        val _tmpPrice: Double?
        if (_stmt.isNull(_columnIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
        }
        val _tmpCost: Double?
        if (_stmt.isNull(_columnIndexOfCost)) {
          _tmpCost = null
        } else {
          _tmpCost = _stmt.getDouble(_columnIndexOfCost)
        }
        val _tmpVat: Double?
        if (_stmt.isNull(_columnIndexOfVat)) {
          _tmpVat = null
        } else {
          _tmpVat = _stmt.getDouble(_columnIndexOfVat)
        }
        val _tmpQuantity: Int
        _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
        _item = StockItem(_tmpStockID,_tmpBarcode,_tmpStockName,_tmpStockNameEng,_tmpStockIDFactory,_tmpGroupID,_tmpPrice,_tmpCost,_tmpVat,_tmpQuantity)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM StockItem"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
