/*
 * Maps a StockItem onto a parameterized SQL UPDATE for Room, binding each property to its
 * positional placeholder and selecting the row to change by its StockID.
 */
package ca.quanebex.barcode

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class StockItemUpdateAdapter : EntityDeleteOrUpdateAdapter<StockItem>() {
  /**
   * Placeholders are numbered from 1 in the order they appear, so bind must fill 1–10 for the SET
   * columns and 11 for the WHERE value; with OR ABORT, a constraint conflict fails this statement
   * and undoes its changes.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `StockItem` SET `StockID` = ?,`Barcode` = ?,`StockName` = ?,`StockNameEng` = ?,`StockIDFactory` = ?,`GroupID` = ?,`Price` = ?,`Cost` = ?,`VAT` = ?,`Quantity` = ? WHERE `StockID` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: StockItem) {
    statement.bindLong(1, entity.stockID.toLong())
    val _tmpBarcode: String? = entity.barcode
    // Each nullable field is bound as SQL NULL when absent; otherwise its value is bound as text
    // or a double.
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
    // These non-null Int fields are widened to Long because integers bind as 64-bit values.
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
    // The same stockID fills both the SET value and the WHERE key, so this update never changes
    // StockID: for stockID 42 the statement runs SET `StockID` = 42 … WHERE `StockID` = 42.
    statement.bindLong(11, entity.stockID.toLong())
  }
}
