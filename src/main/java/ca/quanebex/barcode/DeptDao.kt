package ca.quanebex.barcode

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DeptDao {
    @Query("SELECT * FROM dept")
    fun getAll(): List<Dept>

    /**
     * No match gives null. If several rows share the code, only one name is returned.
     */
    @Query("SELECT DeptName from Dept where DeptCode = :deptCode")
    fun getDeptName(deptCode: String?): String?

    @Update
    fun update(Dept: Dept?)

    /**
     * Without a conflict strategy, a duplicate DeptID aborts this insert.
     */
    @Insert
    fun insert(Dept: Dept?): Long

    @Delete
    fun delete(Dept: Dept?)

    @Query("Delete from Dept")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)//   result: the row that already exist will be DELETED , and the
    //   new one will be inserted instead
    fun insertAll(dept: List<Dept?>?)
}
