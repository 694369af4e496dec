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
public class DeptDao_Impl(
  __db: RoomDatabase,
) : DeptDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDept: EntityInsertAdapter<Dept>

  private val __insertAdapterOfDept_1: EntityInsertAdapter<Dept>

  private val __deleteAdapterOfDept: EntityDeleteOrUpdateAdapter<Dept>

  private val __updateAdapterOfDept: EntityDeleteOrUpdateAdapter<Dept>
  init {
    this.__db = __db
    this.__insertAdapterOfDept = object : EntityInsertAdapter<Dept>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `Dept` (`DeptID`,`DeptName`,`DeptCode`,`DeptCurrency`,`TaxPercent`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Dept) {
        bindDept(statement, entity)
      }
    }
    this.__insertAdapterOfDept_1 = object : EntityInsertAdapter<Dept>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Dept` (`DeptID`,`DeptName`,`DeptCode`,`DeptCurrency`,`TaxPercent`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Dept) {
        bindDept(statement, entity)
      }
    }
    this.__deleteAdapterOfDept = object : EntityDeleteOrUpdateAdapter<Dept>() {
      protected override fun createQuery(): String = "DELETE FROM `Dept` WHERE `DeptID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Dept) {
        statement.bindLong(1, entity.DeptID.toLong())
      }
    }
    this.__updateAdapterOfDept = object : EntityDeleteOrUpdateAdapter<Dept>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Dept` SET `DeptID` = ?,`DeptName` = ?,`DeptCode` = ?,`DeptCurrency` = ?,`TaxPercent` = ? WHERE `DeptID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Dept) {
        bindDept(statement, entity)
        statement.bindLong(6, entity.DeptID.toLong())
      }
    }
  }

  private fun bindDept(statement: SQLiteStatement, entity: Dept) {
    statement.bindLong(1, entity.DeptID.toLong())
    statement.bindText(2, entity.DeptName)
    statement.bindText(3, entity.DeptCode)
    statement.bindLong(4, entity.DeptCurrency.toLong())
    statement.bindDouble(5, entity.TaxPercent)
  }

  public override fun update(Dept: Dept?): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfDept.handle(_connection, Dept)
  }

  public override fun insert(Dept: Dept?): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDept.insertAndReturnId(_connection, Dept)
    _result
  }

  public override fun delete(Dept: Dept?): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfDept.handle(_connection, Dept)
  }

  public override fun insertAll(dept: List<Dept?>?): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfDept_1.insert(_connection, dept)
  }

  public override fun getAll(): List<Dept> {
    val _sql: String = "SELECT * FROM dept"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDeptID: Int = getColumnIndexOrThrow(_stmt, "DeptID")
        val _columnIndexOfDeptName: Int = getColumnIndexOrThrow(_stmt, "DeptName")
        val _columnIndexOfDeptCode: Int = getColumnIndexOrThrow(_stmt, "DeptCode")
        val _columnIndexOfDeptCurrency: Int = getColumnIndexOrThrow(_stmt, "DeptCurrency")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "TaxPercent")
        val _result: MutableList<Dept> = mutableListOf()
        while (_stmt.step()) {
          val _item: Dept
          val _tmpDeptID: Int
          _tmpDeptID = _stmt.getLong(_columnIndexOfDeptID).toInt()
          val _tmpDeptName: String
          _tmpDeptName = _stmt.getText(_columnIndexOfDeptName)
          val _tmpDeptCode: String
          _tmpDeptCode = _stmt.getText(_columnIndexOfDeptCode)
          val _tmpDeptCurrency: Int
          _tmpDeptCurrency = _stmt.getLong(_columnIndexOfDeptCurrency).toInt()
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          _item = Dept(_tmpDeptID,_tmpDeptName,_tmpDeptCode,_tmpDeptCurrency,_tmpTaxPercent)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getDeptName(deptCode: String?): String? {
    val _sql: String = "SELECT DeptName from Dept where DeptCode = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (deptCode == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, deptCode)
        }
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "Delete from Dept"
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
