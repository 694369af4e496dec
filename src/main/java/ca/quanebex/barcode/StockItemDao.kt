package ca.quanebex.barcode

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface StockItemDao {
    @Query("SELECT * FROM StockItem")
    fun getAll(): List<StockItem>

    /**
     * StockID is the primary key, so a repeated StockID replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stockItem: StockItem): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stockItem: List<StockItem>)

    @Update
    fun update(stockItem: StockItem)

    /**
     * Several items may share a barcode, so the list may hold more than one item.
     */
    @Query("SELECT * FROM StockItem WHERE Barcode = :barcode")
    fun get(barcode: String): List<StockItem>

    /**
     * No ORDER BY, so which of the in-stock rows make up the ten is unspecified.
     */
    @Query("SELECT * FROM StockItem WHERE Quantity >= 1 limit 10")
    fun getLatest(): List<StockItem>

    /**
     * Substring match on all three columns; % or _ inside txt act as wildcards, and an empty txt
     * matches every row with a non-null field.
     */
    @Query("SELECT * FROM StockItem WHERE StockName LIKE '%' || :txt || '%' OR StockNameEng LIKE '%' || :txt || '%' OR Barcode LIKE '%' || :txt || '%'")
    fun search(txt: String): List<StockItem>

    @Delete
    fun delete(stockItem: StockItem)

    @Query("DELETE FROM StockItem")
    fun deleteAll()
}
