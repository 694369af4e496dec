package ca.quanebex.barcode

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * StockID is the key, so several items may share a barcode; a REPLACE insert overwrites the row
 * with the same StockID.
 */
@Entity(primaryKeys = ["StockID"], indices = [Index("Barcode")])
data class StockItem(
    @ColumnInfo(name = "StockID")
    var stockID: Int,

    @ColumnInfo(name = "Barcode")
    var barcode: String?,

    @ColumnInfo(name = "StockName")
    var stockName: String?,

    @ColumnInfo(name = "StockNameEng")
    var stockNameEng: String?,

    @ColumnInfo(name = "StockIDFactory")
    var stockIDFactory: Int,

    @ColumnInfo(name = "GroupID")
    var groupID: Int,

    @ColumnInfo(name = "Price")
    var price: Double?,

    @ColumnInfo(name = "Cost")
    var cost: Double?,

    @ColumnInfo(name = "VAT")
    var vat: Double?,

    @ColumnInfo(name = "Quantity")
    var quantity: Int = 0

) {
    /**
     * Secondary constructors that take only required fields. They set StockID, StockIDFactory and
     * GroupID to 0, money fields to 0.0 and Quantity to 0.
     */
    constructor(
        barcode: String,
        stockName: String,
    ) : this(0, barcode, stockName, "", 0, 0, 0.0, 0.0, 0.0 )

    // secondary constructor that takes only required fields
    constructor(
        barcode: String,
    ) : this(0, barcode, "", "", 0, 0, 0.0, 0.0, 0.0 )
}
