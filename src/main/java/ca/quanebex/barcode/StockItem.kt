package ca.quanebex.barcode

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Barcode is the key, so two items sharing a barcode cannot coexist; a REPLACE insert overwrites
 * the older one whatever its StockID.
 */
@Entity(tableName = "stock_item", primaryKeys = ["Barcode"])
data class StockItem(
    @ColumnInfo(name = "StockID")
    var StockID: Int,

    @ColumnInfo(name = "Barcode")
    var Barcode: String?,

    @ColumnInfo(name = "StockName")
    var StockName: String?,

    @ColumnInfo(name = "StockNameEng")
    var StockNameEng: String?,

    @ColumnInfo(name = "StockIDFactory")
    var StockIDFactory: Int,

    @ColumnInfo(name = "GroupID")
    var GroupID: Int,

    @ColumnInfo(name = "Price")
    var Price: Double?,

    @ColumnInfo(name = "Cost")
    var Cost: Double?,

    @ColumnInfo(name = "vat")
    var vat: Double?,

    @ColumnInfo(name = "Quantity")
    var Quantity: Int = 0

) {
    // secondary constructor that takes only required fields
    constructor(
        Barcode: String,
        StockName: String,
    ) : this(0, Barcode, StockName, "", 0, 0, 0.0, 0.0, 0.0 )

    // secondary constructor that takes only required fields
    constructor(
        Barcode: String,
    ) : this(0, Barcode, "", "", 0, 0, 0.0, 0.0, 0.0 )
}
