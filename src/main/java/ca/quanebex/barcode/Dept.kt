package ca.quanebex.barcode

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *  represents a department
 */
@Entity
data class Dept(
    @PrimaryKey val DeptID: Int,
    val DeptName: String,
    val DeptCode: String,
    val DeptCurrency: Int,
    val TaxPercent: Double
)
